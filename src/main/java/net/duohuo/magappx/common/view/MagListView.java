/*
 * A ListView with nested scrolling on, a test for being scrolled to the top and an optional paging
 * scroll listener. setAutoLoad replaces any scroll listener with one that calls next on the
 * adapter when the last row is on screen. refreshAble is only stored.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.duohuo.core.adapter.DataPageAdapter;

/**
 * 列表: with setAutoLoad its DataPageAdapter loads the next page when the last row shows.
 */
public class MagListView extends ListView {
    private boolean refreshAble = true;

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    /** Whether pulling down may refresh the list. */
    public void isRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
    }

    /** Whether the first row shows whole. */
    public boolean isTop() {
        // An empty list counts as top; otherwise the first item must be at position 0 with its top
        // not above the padding (&& binds before ||).
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    public void setAutoLoad() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Once headers or footers are added, getAdapter returns a HeaderViewListAdapter
                // wrapper, so the real adapter is unwrapped before the type check.
                ListAdapter adapter = getAdapter() instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
                // The end shows when first + visible reaches total, e.g. 10 + 8 >= 18; visible > 0
                // skips calls made before any row exists, and next runs on each such scroll event
                // while isLoaded is true.
                if (visible > 0 && first + visible >= total && adapter instanceof DataPageAdapter
                        && ((DataPageAdapter) adapter).isLoaded()) {
                    ((DataPageAdapter) adapter).next();
                }
            }
        });
    }
}
