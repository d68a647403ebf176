// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
