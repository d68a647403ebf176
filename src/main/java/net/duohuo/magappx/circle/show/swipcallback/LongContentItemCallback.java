/*
 * Drives drag-to-reorder for a RecyclerView whose rows come from a list of JSONObject entries
 * shared with a LongContentAdapter. Only vertical dragging is allowed, and swiping is turned off.
 * No drag can start while any entry that has an "isShow" key has "upload" equal to 1. A successful
 * onMove asks the adapter to move the item and records that a move happened; clearView then either
 * refreshes the adapter and calls the drag-end listener, or shows a hint toast if nothing moved.
 * onSelectedChanged hides the per-row toast views and the outer view group, and clearView shows
 * the toast views again.
 */
package net.duohuo.magappx.circle.show.swipcallback;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.adapter.LongContentAdapter;

public class LongContentItemCallback extends ItemTouchHelper.Callback {

    LongContentAdapter adapter;
    RecyclerView recyclerView;
    ViewGroup viewGroup;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null, so every
     * use checks for null first.
     */
    List<JSONObject> list = new ArrayList<>();
    /**
     * Set to false each time movement flags are asked for, and set to true only after a move
     * succeeds; clearView reads it to pick between refreshing and showing the hint toast.
     */
    boolean isToast;
    OnDragendListener onDragendListener;
    ItemTouchHelper startDrag;
    public void setItemTouchHelper(ItemTouchHelper startDrag){
        this.startDrag = startDrag;
    }
    public LongContentItemCallback(LongContentAdapter adapter, RecyclerView recyclerView, List list,ViewGroup viewGroup) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.list = list;
        this.viewGroup = viewGroup;
    }
    /**
     * Returns true as soon as one entry has the "isShow" key and an integer "upload" of 1. A null
     * adapter, a null list or an empty list gives false.
     */
    private boolean isUpload(){
        if (adapter == null || list == null){
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = list.get(i);
            if (object.containsKey("isShow") && SafeJsonUtil.getInteger(object,"upload") == 1){
                return true;
            }
        }
        return false;
    }
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Resetting here means a drag that never completes a move ends with the hint toast instead
        // of a refresh.
        isToast = false;
        // A return of 0 grants no movement, so rows of view type 1001 or 1002 can never be picked
        // up.
        if (viewHolder.getItemViewType() == 1001 || viewHolder.getItemViewType() == 1002) {
            return 0;
        }
        if(viewHolder.itemView.findViewById(R.id.item).getVisibility() == View.GONE){
            return 0;
        }
        if (isUpload()){
            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(),"文件正在上传，请稍后再试！");
            return 0;
        }
        // Only up and down are allowed, and the swipe flags are 0, so onSwiped has nothing to
        // handle.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        if (viewHolder1.getItemViewType() == 1001 || viewHolder1.getItemViewType() == 1002) {
            return false;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = viewHolder1.getAdapterPosition();

        // The slot at list.size() - 2 is refused as a target; with 6 entries, adapter position 4
        // can never receive a dragged row.
        if (list != null && toPosition == list.size() - 2) {
            return false;
        }
        if (list != null){
            // Adapter positions are used directly as list indexes, so both must line up. A move to
            // or from an entry whose "upload" is 1 is refused.
            if (SafeJsonUtil.getInteger(list.get(toPosition), "upload") == 1 || SafeJsonUtil.getInteger(list.get(fromPosition), "upload") == 1){
                return false;
            }
        }

        adapter.itemMove(fromPosition, toPosition);
        isToast = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }



    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Runs on every selection change, including the end of a drag, when the holder is null and
        // the state is idle.
        super.onSelectedChanged(viewHolder, actionState);
        if (viewGroup != null) {
            viewGroup.setTag(0);
            viewGroup.setVisibility(View.GONE);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).containsKey("isShow")) {
                    // Rows that are off screen have no holder, so null fails the instanceof test
                    // and only visible rows are changed.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof LongContentAdapter.LongContentViewHolder) {
                        LongContentAdapter.LongContentViewHolder longHolder = (LongContentAdapter.LongContentViewHolder) holder;
                        longHolder.itemView.findViewById(R.id.toast).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The holder is null when a drag ends, so only a newly selected row gets the bg_item
        // background.
        if(viewHolder != null && viewHolder.itemView != null){
            viewHolder.itemView.findViewById(R.id.item).setBackgroundResource(R.drawable.bg_item);
        }

    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView,
                               @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // A row can only be dropped over rows of its own view type.
        if (current.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public boolean isLongPressDragEnabled() {

        return true;
    }
    /**
     * Does nothing until setItemTouchHelper has supplied a helper.
     */
    public void startDragItem(RecyclerView.ViewHolder holder){
        if(startDrag != null)
            startDrag.startDrag(holder);
    }
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Shows the toast views again on visible "isShow" rows and gives their item view a fixed
        // background color.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).containsKey("isShow")) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof LongContentAdapter.LongContentViewHolder) {
                        LongContentAdapter.LongContentViewHolder longHolder = (LongContentAdapter.LongContentViewHolder) holder;
                        longHolder.itemView.findViewById(R.id.toast).setVisibility(View.VISIBLE);
                        longHolder.itemView.findViewById(R.id.item).setBackgroundColor(Color.parseColor("#F5F6F8"));
                    }
                }
            }
        }
        // If at least one move happened, the whole adapter is refreshed and the listener is
        // called; otherwise a short toast explains how to drag paragraphs by long press.
        if (isToast) {
            adapter.notifyDataSetChanged();
            if (onDragendListener != null) {
                onDragendListener.onDragend();
            }

        } else {
            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), "长按段落并拖曳可调整顺序");

        }

    }

    public void setOnDragendListener(OnDragendListener onDragendListener) {
        this.onDragendListener = onDragendListener;
    }

    /**
     * Called from clearView only after a drag in which at least one move succeeded.
     */
    public interface OnDragendListener {
        void onDragend();
    }
}
