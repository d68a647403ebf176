/*
 * Base RecyclerView adapter that holds a single item click listener, which subclasses call from
 * their view holders.
 */
package net.duohuo.magappx.common.recyclerbase;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * RecyclerView 适配器: tells taps on its items.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * A later call replaces the earlier listener. Subclasses must check for null before calling
     * it, as RecyclerCommonAdapter does.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
