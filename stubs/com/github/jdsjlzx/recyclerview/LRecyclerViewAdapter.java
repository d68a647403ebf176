// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central:
// wraps an adapter with the refresh header, the added header views and the load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH = 30000;
    private static final int TYPE_HEADER = 10000;
    private static final int TYPE_FOOTER = 20000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    View refreshHeader;
    View footer;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    private int offset() {
        return (refreshHeader == null ? 0 : 1) + headers.size();
    }

    @Override
    public int getItemCount() {
        return offset() + inner.getItemCount() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null && position == 0) {
            return TYPE_REFRESH;
        }
        int header = position - (refreshHeader == null ? 0 : 1);
        if (header < headers.size()) {
            return TYPE_HEADER + header;
        }
        int item = position - offset();
        return item < inner.getItemCount() ? inner.getItemViewType(item) : TYPE_FOOTER;
    }

    /** The refresh header, a header view or the footer for its view type; null for the rows. */
    View fixed(int viewType) {
        return viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
                : viewType >= TYPE_HEADER && viewType < TYPE_FOOTER ? headers.get(viewType - TYPE_HEADER) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = fixed(viewType);
        if (fixed == null) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        if (fixed.getParent() != null) {
            ((ViewGroup) fixed.getParent()).removeView(fixed);
        }
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        lp.setFullSpan(true);
        fixed.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(fixed) {
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int item = position - offset();
        if (item >= 0 && item < inner.getItemCount()) {
            inner.onBindViewHolder(holder, item);
        }
    }
}
