// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central:
// a RecyclerView that refreshes when pulled down at its top and asks for more when scrolled to its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private static final int PULL_THRESHOLD = 150;
    private IRefreshHeader refreshHeader;
    private ILoadMoreFooter loadMoreFooter;
    private LRecyclerViewAdapter adapter;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new PlainHeader(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!canScrollVertically(1) && !refreshing && !loadingMore && !noMore && onLoadMoreListener != null
                        && adapter != null && adapter.getInnerAdapter().getItemCount() > 0) {
                    loadingMore = true;
                    if (loadMoreFooter != null) {
                        loadMoreFooter.onLoading();
                    }
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        attach();
    }

    public IRefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public void setLoadMoreFooter(ILoadMoreFooter loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
        attach();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        attach();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        attach();
        super.setAdapter(adapter);
    }

    private void attach() {
        if (adapter != null) {
            adapter.refreshHeader = pullRefreshEnabled && refreshHeader != null ? refreshHeader.getHeaderView() : null;
            adapter.footer = loadMoreFooter == null ? null : loadMoreFooter.getFootView();
            adapter.notifyDataSetChanged();
        }
    }

    /** Whether the list shows its first row. */
    public boolean isOnTop() {
        return !canScrollVertically(-1);
    }

    public void forceToRefresh() {
        if (!pullRefreshEnabled || refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        refreshHeader.onRefreshing();
        onRefreshListener.onRefresh();
    }

    /** A page came back: ends the refresh or the loading of more. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        }
        loadingMore = false;
        if (loadMoreFooter != null) {
            loadMoreFooter.onComplete();
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        if (loadMoreFooter != null) {
            loadMoreFooter.setNoMore(noMore);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = isOnTop() ? e.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && e.getY() > downY) {
                        int distance = (int) (e.getY() - downY);
                        refreshHeader.onMove(distance, distance > PULL_THRESHOLD);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0 && e.getY() - downY > PULL_THRESHOLD) {
                        downY = -1;
                        forceToRefresh();
                        return true;
                    }
                    if (downY >= 0) {
                        refreshHeader.onMove(0, false);
                    }
                    downY = -1;
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** The header used until another is set: shows only while refreshing. */
    static class PlainHeader extends TextView implements IRefreshHeader {
        PlainHeader(Context context) {
            super(context);
            setVisibility(GONE);
        }

        @Override
        public View getHeaderView() {
            return this;
        }

        @Override
        public void onMove(int distance, boolean overThreshold) {
        }

        @Override
        public void onRefreshing() {
        }

        @Override
        public void refreshComplete() {
        }
    }
}
