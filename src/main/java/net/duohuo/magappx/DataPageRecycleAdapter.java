/*
 * A paged RecyclerView adapter whose rows come from a DataPage driving a Net request. Each page
 * DataPage delivers lands in onPage, which replaces the rows on the first page and appends on
 * later ones, converting JSON rows to beans when a class is given. Subclasses build the
 * MagViewHolder for each row, and bind hands the holder the adapter, the row and its position.
 * When attached to an LRecyclerView, scrolling to the end calls next. Callers set request
 * parameters with param and start loading with refresh.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页的 RecyclerView 适配器: rows are JSONObject, or beans of the class given; a subclass makes the holders.
 */
public abstract class DataPageRecycleAdapter extends RecyclerView.Adapter<DataPageRecycleAdapter.MagViewHolder> {
    protected final Context context;
    private final Net net;
    private final DataPage dataPage;
    private final List<Object> values = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * The LRecyclerViewAdapter wraps this adapter; an LRecyclerView is given this wrapper rather
     * than the adapter itself.
     */
    private final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(this);

    /** A row's view; it shows the row it is given. */
    public abstract static class MagViewHolder extends RecyclerView.ViewHolder {

        public MagViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(DataPageRecycleAdapter adapter, Object data, int position);
    }

    public DataPageRecycleAdapter(Context context, String url) {
        this(context, url, null);
    }

    /**
     * With beanClass null, rows stay as the JSON objects the page holds; otherwise each page that
     * is a JSONArray is turned into beans of that class.
     */
    public DataPageRecycleAdapter(Context context, String url, final Class<?> beanClass) {
        this.context = context;
        this.net = Net.url(url);
        net.showProgress(false);
        dataPage = new DataPage(net) {
            @Override
            protected void onPage(List list, boolean first) {
                if (first) {
                    values.clear();
                }
                // The conversion is done for each page as it arrives, so the rows in values are
                // all beans or all raw rows, as long as every page is a JSONArray.
                // notifyDataSetChanged redraws every row, because a first page may have removed
                // rows.
                values.addAll(beanClass != null && list instanceof JSONArray ? ((JSONArray) list).toJavaList(beanClass) : list);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public abstract MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /** In an LRecyclerView, the next page loads when the list is scrolled to its end. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Load-more is only hooked up for LRecyclerView; in a plain RecyclerView, next has to be
        // called by the caller.
        if (recyclerView instanceof LRecyclerView) {
            ((LRecyclerView) recyclerView).setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    next();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MagViewHolder holder, int position) {
        holder.bind(this, values.get(position), position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public List<Object> getValues() {
        return values;
    }

    public LRecyclerViewAdapter getLRecyclerViewAdapter() {
        return lRecyclerViewAdapter;
    }

    /**
     * Parameters go onto the same Net that DataPage pages through, so they are sent with every
     * later page request.
     */
    public void param(String key, Object value) {
        net.param(key, value);
    }

    /** A value shared by all rows. */
    public void set(String key, Object value) {
        // These values sit on the adapter, not on rows, so a holder reads them through adapter.get
        // in bind, for example a flag every row checks.
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }

    public void cache() {
        net.cache();
    }

    public void refresh() {
        dataPage.refresh();
    }

    public void next() {
        dataPage.next();
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener listener) {
        dataPage.setOnLoadPageListener(listener);
    }
}
