// Stand-in for the maker's framework (net.duohuo.core): a list item with its type ("_type"), shown by the
// DataView registered for that type.
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TypeBean {
    private final String type;
    private final Object data;

    public TypeBean(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public static List<TypeBean> parseList(String json, Class<?> beanClass) {
        List<TypeBean> list = new ArrayList<>();
        JSONArray array = JSON.parseArray(json);
        for (int i = 0; i < array.size(); i++) {
            JSONObject jo = array.getJSONObject(i);
            list.add(new TypeBean(jo.getString("_type"), jo.toJavaObject(beanClass)));
        }
        return list;
    }
}
