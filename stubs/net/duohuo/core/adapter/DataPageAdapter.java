// Stand-in for the maker's framework (net.duohuo.core): a BeanAdapter that loads its items page by page
// (GET url with page and step, the items being the answer's top-level list). An empty url loads nothing.
package net.duohuo.core.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataPageAdapter<T> extends BeanAdapter<T> {
    public static final int STEP = 10;
    private final String url;
    private final Class<T> beanClass;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private int page;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loaded;

    public DataPageAdapter(Context context, String url, Class<T> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, dataViewClass);
        this.url = url;
        this.beanClass = beanClass;
    }

    public void param(String key, Object value) {
        params.put(key, value);
    }

    /** Whether the first page came back. */
    public boolean isLoaded() {
        return loaded;
    }

    public void refresh() {
        page = 0;
        hasMore = true;
        loading = false;
        next(true);
    }

    public void next() {
        next(false);
    }

    private void next(final boolean clear) {
        if (TextUtils.isEmpty(url) || loading || !hasMore) {
            return;
        }
        loading = true;
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        net.param("page", page + 1).param("step", STEP).showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                loading = false;
                loaded = true;
                JSONArray list = result.getList();
                if (clear) {
                    getValues().clear();
                }
                if (result.success() && list != null) {
                    page++;
                    hasMore = list.size() >= STEP;
                    getValues().addAll(list.toJavaList(beanClass));
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError() {
                loading = false;
            }
        });
    }
}
