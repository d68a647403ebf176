// Small working replacement for LRecyclerView (com.github.jdsjlzx), served only outside Maven Central:
// a RecyclerView that refreshes when pulled down at its top and asks for more when scrolled to its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
    private boolean pulling;
    private final int touchSlop;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new PlainHeader(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    /** Whether the list shows its first row at its top; 0 px header rows before it (a hidden refresh header) don't count. */
    public boolean isOnTop() {
        LayoutManager layout = getLayoutManager();
        for (int position = 0; layout != null && position < layout.getItemCount(); position++) {
            View row = layout.findViewByPosition(position);
            if (row != null) {
                return row.getTop() >= getPaddingTop();
            }
            View fixed = adapter == null ? null : adapter.fixed(adapter.getItemViewType(position));
            if (fixed == null || fixed.getHeight() > 0) {
                return false;
            }
        }
        return true;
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

    /** A pull from the top, wherever it starts, moves the header and not the rows; past the threshold its release refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = isOnTop() ? e.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pulling && downY >= 0 && e.getY() - downY > touchSlop && isOnTop()) {
                        pulling = true;
                        scrollToPosition(0);
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (pulling) {
                        int distance = (int) Math.max(0, e.getY() - downY);
                        refreshHeader.onMove(distance, distance > PULL_THRESHOLD);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        pulling = false;
                        if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > PULL_THRESHOLD) {
                            forceToRefresh();
                        } else {
                            refreshHeader.onMove(0, false);
                        }
                        downY = -1;
                        return true;
                    }
                    downY = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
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
