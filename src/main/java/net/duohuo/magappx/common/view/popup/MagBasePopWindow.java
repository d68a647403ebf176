/*
 * Base for popups: inflates the layout into a full-width, content-high, focusable window and binds
 * ButterKnife fields in the constructor, so subclasses can use them right after super(). show
 * anchors it at the bottom of the activity's window.
 */
package net.duohuo.magappx.common.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 底部弹窗: its layout is bound before the subclass's constructor goes on.
 */
public class MagBasePopWindow extends PopupWindow {
    protected final Activity activity;

    public MagBasePopWindow(Activity activity, int layoutRes) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; true makes the window focusable.
        super(LayoutInflater.from(activity).inflate(layoutRes, null), -1, -2, true);
        this.activity = activity;
        // A transparent drawable, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        ButterKnife.bind(this, getContentView());
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
