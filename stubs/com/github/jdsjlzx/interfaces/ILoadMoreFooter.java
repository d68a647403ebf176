// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** The view under the list while the next page loads, or when there is no more. */
public interface ILoadMoreFooter {
    View getFootView();

    void onLoading();

    void onComplete();

    void setNoMore(boolean noMore);
}
