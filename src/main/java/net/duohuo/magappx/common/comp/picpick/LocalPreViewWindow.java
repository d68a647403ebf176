/*
 * Shows one local picture full screen in a focusable popup over a black background. The back
 * button closes it, and delete tells the delete listener and then closes. Edit starts the image
 * editor for result 4168 and writes the edited copy to a new picture file. The host activity must
 * pass its results to onActivityResult so that a saved edit replaces the shown picture and path.
 * On closing, the dismiss listener gets the current path, which is the edited copy after a saved
 * edit.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;

import java.io.File;

import me.minetsh.imaging.IMGEditActivity;

/**
 * 本地图片预览: the picture over the screen; "删除" deletes it, "编辑" edits a copy (request 4168); closing tells the
 * path shown last (the edited copy, if any).
 */
public class LocalPreViewWindow extends PopupWindow {
    private final Activity activity;
    /**
     * The picture being shown. It starts as the given path and is replaced by the edited copy once
     * an edit is saved.
     */
    private String path;
    /**
     * Where the editor was told to save. It stays null until edit is first tapped.
     */
    private File editFile;
    private OnClickDeleteListener onClickDeleteListener;
    private OnLongPostDismissListener onLongPostDismissListener;

    public interface OnClickDeleteListener {
        void onDeletelClick();
    }

    public interface OnLongPostDismissListener {
        void onDismiss(String path);
    }

    public LocalPreViewWindow(Activity activity, String path, int index, int type) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_local_preview, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.path = path;
        // The popup is opaque black, so nothing of the screen behind it shows.
        setBackgroundDrawable(new ColorDrawable(0xff000000));
        ((FrescoImageView) getContentView().findViewById(R.id.image)).loadLocalImage(path, R.color.image_def);
        getContentView().findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.onDeletelClick();
                }
                // The dismiss listener is cleared before closing, so a deleted picture is not
                // reported back as a path to keep.
                onLongPostDismissListener = null;
                dismiss();
            }
        });
        getContentView().findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new target file. Because the source is the current path, a
                // second edit starts from the first edited copy.
                editFile = FileUtil.getPictureFile(LocalPreViewWindow.this.path);
                // Request code 4168 is the one onActivityResult checks, so the activity must
                // forward this request's result to this window.
                activity.startActivityForResult(new Intent(activity, IMGEditActivity.class)
                        .putExtra("IMAGE_URI", Uri.fromFile(new File(LocalPreViewWindow.this.path)))
                        .putExtra("IMAGE_SAVE_PATH", editFile.getAbsolutePath()), 4168);
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The path is read when the window closes, so it includes any edit saved while it
                // was open.
                if (onLongPostDismissListener != null) {
                    onLongPostDismissListener.onDismiss(LocalPreViewWindow.this.path);
                }
            }
        });
    }

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.onClickDeleteListener = listener;
    }

    public void setOnLongPostDismissListener(OnLongPostDismissListener listener) {
        this.onLongPostDismissListener = listener;
    }

    /** The edited copy is shown from now on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The copy is used only when the editor returned OK and its file exists. A cancelled edit
        // keeps the old path.
        if (requestCode == 4168 && resultCode == Activity.RESULT_OK && editFile != null && editFile.exists()) {
            path = editFile.getAbsolutePath();
            ((FrescoImageView) getContentView().findViewById(R.id.image)).loadLocalImage(path, R.color.image_def);
        }
    }
}
