// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** The view above the list while it is pulled down and refreshing. */
public interface IRefreshHeader {
    View getHeaderView();

    /** Pulled by distance pixels (0: let go). */
    void onMove(int distance, boolean overThreshold);

    void onRefreshing();

    void refreshComplete();
}
