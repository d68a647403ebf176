/*
 * Holds one ShowItemDataView card as a list row; bind hands each item to that card.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.circle.show.model.ShowItem;

/**
 * 动态列表的一行: a ShowItemDataView card.
 */
public class ShowFriendsViewHolder extends DataPageRecycleAdapter.MagViewHolder {
    private final ShowItemDataView dataView;

    public ShowFriendsViewHolder(Activity activity, Fragment fragment) {
        this(new ShowItemDataView(activity));
    }

    private ShowFriendsViewHolder(ShowItemDataView dataView) {
        super(dataView.getRootView());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full list width and its
        // height comes from its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        this.dataView = dataView;
    }

    @Override
    public void bind(DataPageRecycleAdapter adapter, Object data, int position) {
        // The data must be a ShowItem; anything else throws ClassCastException.
        dataView.setData((ShowItem) data);
    }
}
