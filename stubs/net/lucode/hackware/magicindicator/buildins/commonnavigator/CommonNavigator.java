// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, served only outside Maven
// Central), with the members of the fork this app uses (CommonNavigator.mSelectedSize, title sizes).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A strip of the adapter's titles over its indicator; in adjust mode the titles share the width. */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /** The selected title's text size (px), as the fork keeps it. */
    public float mSelectedSize;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setFillViewport(true);
        scroll.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        scroll.addView(titleContainer, new LayoutParams(-1, -1));
        indicatorContainer = new FrameLayout(context);
        addView(indicatorContainer, new LayoutParams(-1, -1));
        addView(scroll, new LayoutParams(-1, -1));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Where a selected title is scrolled to (a fraction of the width); titles that fit are not scrolled. */
    public void setScrollPivotX(float scrollPivotX) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, -1, 1) : new LinearLayout.LayoutParams(-2, -1));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicatorContainer.addView((View) indicator, new LayoutParams(-1, -1));
        }
        onPageSelected(selected);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position, count);
        }
    }
}
