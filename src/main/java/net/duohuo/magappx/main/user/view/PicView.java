/*
 * Lets the user replace the picture in this image view with a camera shot or a picture picked from
 * the in-app album. getPicfromCamera keeps the target file in cameraFile, so the hosting activity
 * must pass its result to onActivityResult afterwards. That method shows the file locally and
 * uploads it through FileUploader. It then posts the returned url to the change-picture endpoint,
 * and uploadSuccess hears only when both requests succeed.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.util.OpenFileUtil;

import java.io.File;

/**
 * 可更换的头像或背景图: a picture taken or picked is shown, uploaded and set as the user's head (the view with
 * id head) or background.
 */
public class PicView extends FrescoImageView {
    private File cameraFile;
    private UploadSuccess uploadSuccess;

    public interface UploadSuccess {
        void onPicSuccess();
    }

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUploadSuccess(UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public void getPicfromCamera(int requestCode) {
        // The timestamp name gives each shot a new file, and the FileProvider uri with write
        // permission lets the camera app write into the app's cache.
        cameraFile = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(getContext(), OpenFileUtil.AUTHORITY, cameraFile);
        ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode);
    }

    public void getPicFromPhoto(int requestCode) {
        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), PicPickAlbumActivity.class)
                .putExtra("single", true), requestCode);
    }

    /** The picture came back from the camera or the picker (its "result"). */
    public void onActivityResult(int requestCode, Intent data) {
        // A picker result is a JSON array of paths, and its first entry is used. With no result
        // extra the last camera file is used, so a cancelled shot leaves a file that does not
        // exist, and the method stops at the check below.
        File file = data != null && data.hasExtra("result")
                ? new File(JSON.parseArray(data.getStringExtra("result")).getString(0)) : cameraFile;
        if (file == null || !file.exists()) {
            return;
        }
        loadLocalImage(file.getAbsolutePath(), R.color.image_def);
        new FileUploader().uploadFile(file, new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                Net net = Net.url(API.User.changePic);
                // The parameter name follows the view's id: the view with id head sends head, and
                // any other view sends headpic.
                net.param(getId() == R.id.head ? "head" : "headpic", result.getData().getString("url"));
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result changed) {
                        if (changed.success() && uploadSuccess != null) {
                            uploadSuccess.onPicSuccess();
                        }
                    }
                });
            }
        });
    }
}
