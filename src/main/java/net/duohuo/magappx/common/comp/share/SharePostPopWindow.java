/*
 * Shows a bottom popup with one button per share option in the config, in order, plus a close
 * button. "复制链接" copies the share link to the clipboard. Any other option sends the title and link
 * as plain text through the system chooser, titled with the option's label. Tapping any option
 * closes the popup.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.R;

/**
 * 发布成功后的分享: "发布成功" with a button per way to share the post, and "关闭".
 */
public class SharePostPopWindow extends PopupWindow {

    public SharePostPopWindow(final Activity activity, final ShareConfig config) {
        // Full width, as tall as its content, and focusable so it receives taps and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share_post, null), -1, -2, true);
        // The transparent background lets the layout draw its own look.
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout plats = getContentView().findViewById(R.id.list);
        // Without a Share, an empty one is used, so the buttons still work.
        final Share share = config.share == null ? new Share() : config.share;
        for (final String plat : config.plats) {
            TextView platV = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_item, plats, false);
            platV.setText(plat);
            platV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("复制链接".equals(plat)) {
                        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(share.getTitle(), share.getUrl()));
                        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                    } else {
                        // The text sent is the title, a space, and the link.
                        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, share.getTitle() + " " + share.getUrl()), plat));
                    }
                    dismiss();
                }
            });
            plats.addView(platV);
        }
        getContentView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(Activity activity) {
        // Shown at the bottom edge of the activity's window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
