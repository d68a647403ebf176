/*
 * Shows a screenshot and a share button. setData must run before the button is tapped, since the
 * click builds a file Uri from imagePath; the tap opens the system chooser for ACTION_SEND with
 * that image and dismisses the popup. show(Activity) places it at the right edge, vertically
 * centered, instead of the base class's bottom.
 */
package net.duohuo.magappx.common.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import net.duohuo.magapp.R;

import java.io.File;

/**
 * 截屏分享: the screenshot just taken, with "分享截图".
 */
public class ScreenShotPopupWindow extends MagBasePopWindow {
    private String imagePath;

    public ScreenShotPopupWindow(Activity activity) {
        super(activity, R.layout.popup_screen_shot);
        getContentView().findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath))), "分享截图"));
                dismiss();
            }
        });
    }

    public void setData(String imagePath) {
        this.imagePath = imagePath;
        ((ImageView) getContentView().findViewById(R.id.pic)).setImageURI(Uri.fromFile(new File(imagePath)));
    }

    /**
     * An overload taking an activity; the inherited no-argument show still anchors at the bottom.
     */
    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
