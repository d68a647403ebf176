/*
 * Wraps a view in a focusable popup sized to its content (-2 is wrap_content), which show centres
 * over the activity's window.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 居中弹窗: the content over the screen; a tap outside closes it.
 */
public class VideoPopupWindow extends PopupWindow {

    public VideoPopupWindow(Activity activity, View content) {
        super(content, -2, -2, true);
        // The transparent background is set together with outside-touchable so that a tap outside
        // dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
