// Stand-in for the maker's framework (net.duohuo.core): the server's answer {success, code, msg, data}.
package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Result {
    private final String plain;
    private final JSONObject json;

    public Result(String plain) {
        this.plain = plain;
        JSONObject jo = null;
        try {
            Object o = JSON.parse(plain);
            jo = o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            // not JSON: plain() still has it
        }
        this.json = jo == null ? new JSONObject() : jo;
    }

    public boolean success() {
        return json.getBooleanValue("success");
    }

    public int code() {
        return json.getIntValue("code");
    }

    public String msg() {
        return json.getString("msg");
    }

    public JSONObject getData() {
        return json.getJSONObject("data");
    }

    public Object get(String key) {
        return json.get(key);
    }

    /** The top-level list of a list answer. */
    public JSONArray getList() {
        return json.getJSONArray("list");
    }

    public JSONObject json() {
        return json;
    }

    public String plain() {
        return plain;
    }
}
