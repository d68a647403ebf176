/*
 * Feeds each page a DataPage loads into a MagRecycleAdapter. A first page clears the adapter
 * before its rows are added; later pages are appended. The rows are cast to JSONObject without a
 * check.
 */
package net.duohuo.magappx;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Net;

import java.util.List;

/**
 * MagRecycleAdapter 的分页: each page's rows go into the adapter.
 */
public class ReceycleDataPage extends DataPage {
    private final MagRecycleAdapter adapter;

    public ReceycleDataPage(Net net, MagRecycleAdapter adapter) {
        super(net);
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPage(List list, boolean first) {
        if (first) {
            adapter.clear();
        }
        adapter.addAll((List<JSONObject>) list);
    }
}
