package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部工具栏: it sits above the keyboard, the window resizing for it.
 */
public class LayoutChangeLayout extends LinearLayout {

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
