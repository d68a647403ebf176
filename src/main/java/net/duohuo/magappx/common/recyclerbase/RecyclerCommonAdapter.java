/*
 * Adapter that inflates one layout for every item and passes each row's holder, item and position
 * to the subclass's convert. Click and long-click handlers are attached once per holder when it is
 * created and forward to the listener kept by MultiItemTypeAdapter.
 */
package net.duohuo.magappx.common.recyclerbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器: each item of the list is shown in layoutId by convert().
 */
public abstract class RecyclerCommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected final Context context;
    private final int layoutId;
    /**
     * The list is kept by reference, so changes the caller makes later appear once the adapter is
     * notified.
     */
    protected final List<T> datas;

    public RecyclerCommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after the holders exist
                // still receives taps.
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows moves. It can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, which leaves the long press unconsumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
