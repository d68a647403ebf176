package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.duohuo.core.util.IUtil;

/**
 * 用户主页的吸顶布局: the sticky header of RefreshScollStickyNavLayout, telling how far its top is pulled so
 * the header's background can stretch with it.
 */
public class StickyNavLayout extends RefreshScollStickyNavLayout {
    private RefreshStateCallback refreshStateCallback;
    private int observerOffset;
    private View refreshView;
    private int topHeight;

    public interface RefreshStateCallback {
        void onChange(int pt);

        void onChangeY(int y);

        void onEnd();
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshStateCallback(RefreshStateCallback refreshStateCallback) {
        this.refreshStateCallback = refreshStateCallback;
    }

    /** Where the tab strip sticks, below the top. */
    public void setObserveroffset(int offset) {
        this.observerOffset = offset;
    }

    /** The header part that the pull stretches. */
    public void setRefresView(View refreshView) {
        this.refreshView = refreshView;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    @Override
    public void onUpdateTop(float progress) {
        super.onUpdateTop(progress);
        if (refreshStateCallback != null && refreshView != null) {
            refreshStateCallback.onChangeY((int) (IUtil.dip2px(getContext(), 60) * Math.min(progress, 1) * 2));
        }
    }

    @Override
    public void onTopBack(boolean isLoaded, String text) {
        super.onTopBack(isLoaded, text);
        if (refreshStateCallback != null) {
            refreshStateCallback.onEnd();
        }
    }
}
