/*
 * Pull-to-refresh, load-more list from the LRecyclerView library; isTop exposes the parent's
 * isOnTop under the name MagListView also uses.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * 下拉刷新、上拉加载的列表
 */
public class MagScollerRecyclerView extends LRecyclerView {

    public MagScollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTop() {
        return isOnTop();
    }
}
