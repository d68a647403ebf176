/*
 * Displays the pull-to-refresh header as its own text. onMove sizes it to the pull distance and
 * switches the prompt at the threshold. onRefreshing fixes it at the header height and shows the
 * loading text. refreshComplete hides it at zero height, and the constructor calls refreshComplete
 * so the header starts hidden.
 */
package net.duohuo.magappx.common.view.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;

import net.duohuo.magapp.R;

/**
 * 下拉刷新头部: "下拉刷新", "松开加载" past the threshold, "加载中..." while refreshing.
 */
public class MagRefreshHeader extends TextView implements IRefreshHeader {

    public MagRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.grey_light));
        refreshComplete();
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public void onMove(int distance, boolean overThreshold) {
        setVisibility(distance > 0 ? VISIBLE : GONE);
        setText(overThreshold ? "松开加载" : "下拉刷新");
        // The height follows the pull one to one; for example, a 120-pixel pull gives a 120-pixel
        // header.
        setHeight(distance);
    }

    @Override
    public void onRefreshing() {
        setVisibility(VISIBLE);
        setHeight(getResources().getDimensionPixelSize(R.dimen.refresh_header_height));
        setText("加载中...");
    }

    @Override
    public void refreshComplete() {
        setVisibility(GONE);
        setHeight(0);
    }
}
