// Stand-in for the maker's framework (net.duohuo.core): a BeanAdapter that loads its items page by page
// through a DataPage (GET url with page and step, the items being the answer's top-level list). An empty url
// loads nothing.
package net.duohuo.core.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataPageAdapter<T> extends BeanAdapter<T> {
    private final Net net;
    private final DataPage dataPage;
    private final boolean local;
    private boolean loaded;
    private final Map<String, String> params = new HashMap<>();

    public DataPageAdapter(Context context, String url, final Class<T> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, dataViewClass);
        local = TextUtils.isEmpty(url);
        net = Net.url(local ? "http://localhost/" : url);
        dataPage = new DataPage(net) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onPage(List list, boolean first) {
                loaded = true;
                if (first) {
                    getValues().clear();
                }
                getValues().addAll(list instanceof JSONArray ? ((JSONArray) list).toJavaList(beanClass) : list);
                notifyDataSetChanged();
            }
        };
    }

    /** Items of several types (TypeBean, from its DataBuilder), each shown by the DataView of its type. */
    public DataPageAdapter(Context context, String url, String type, Fragment fragment) {
        this(context, url, (Class<T>) null, null);
        this.defaultType = type;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** A changed param starts the list over at its first page. */
    public void param(String key, Object value) {
        if (!String.valueOf(value).equals(params.put(key, String.valueOf(value)))) {
            dataPage.reset();
        }
        net.param(key, value);
    }

    public void cache() {
        net.cache();
    }

    public void singlePage() {
        dataPage.singlePage();
    }

    public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
        dataPage.setDataBuilder(dataBuilder);
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    /** Whether the first page came back. */
    public boolean isLoaded() {
        return loaded;
    }

    public void refresh() {
        if (!local) {
            dataPage.refresh();
        }
    }

    public void next() {
        if (!local) {
            dataPage.next();
        }
    }
}
