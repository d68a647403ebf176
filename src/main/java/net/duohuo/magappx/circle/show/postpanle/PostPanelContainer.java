/*
 * Hosts bottom post panels and shows one at a time, the last one added, stretched to fill the
 * container.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 面板容器: shows one panel at a time.
 */
public class PostPanelContainer extends FrameLayout {

    public PostPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPanel(IPanel panel) {
        // Clearing first keeps exactly one panel view inside, whichever was added last.
        removeAllViews();
        addView(panel.getView(), new LayoutParams(-1, -1));
    }
}
