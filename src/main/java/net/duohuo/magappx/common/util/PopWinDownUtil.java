/*
 * Wraps a focusable PopupWindow that covers the screen below an anchor view, with show, hide and a
 * dismiss callback.
 */
package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗: shows content under the anchor, across the screen.
 */
public class PopWinDownUtil {
    private final PopupWindow popupWindow;
    private final View anchor;

    public interface OnDismissLisener {
        void onDismiss();
    }

    public PopWinDownUtil(Activity activity, View content, View anchor) {
        this.anchor = anchor;
        // A width and height of -1 mean MATCH_PARENT. Passing true for focusable lets the popup
        // take focus and key events.
        popupWindow = new PopupWindow(content, -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void setOnDismissListener(final OnDismissLisener listener) {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // listener must not be null, because it is called unchecked on every dismissal,
                // including one triggered by hide.
                listener.onDismiss();
            }
        });
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        popupWindow.dismiss();
    }
}
