/*
 * A centered grey TextView that serves as its own footer for the load-more list library; each
 * state callback only changes the text, and onComplete and setNoMore(false) both clear it.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

import net.duohuo.magapp.R;

/**
 * 列表底部: "加载中..." while the next page loads, "没有更多了" at the end.
 */
public class MagLoadingFooter extends TextView implements ILoadMoreFooter {

    public MagLoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setTextColor(getResources().getColor(R.color.grey_light));
    }

    @Override
    public View getFootView() {
        // The footer view and this object are the same, so text set here is what the list shows.
        return this;
    }

    @Override
    public void onLoading() {
        setText("加载中...");
    }

    @Override
    public void onComplete() {
        setText("");
    }

    @Override
    public void setNoMore(boolean noMore) {
        setText(noMore ? "没有更多了" : "");
    }
}
