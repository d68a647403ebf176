/*
 * Holds one video entry as a RichContent.Pic and shows its cover in a full-size FrescoImageView.
 * The entry comes from a picker result, displayVideo, a draft via setValue or an already posted
 * video via showOnSecondEdit; new files are handed to the uploader FileUploaderUtil picks for
 * uploadType. getRichContentToJo writes the fields that setValue reads back.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.FileUploaderUtil;

import java.io.File;

/**
 * 视频上传: the video's cover; the video and its cover are uploaded as soon as the video is chosen.
 */
public class VideoUploadView extends FrameLayout {
    private RichContent.Pic pic;
    /**
     * Passed to FileUploaderUtil to pick the uploader for every upload this view starts.
     */
    private String uploadType = "1";
    private final FrescoImageView coverV;

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverV = new FrescoImageView(context, null);
        addView(coverV, new LayoutParams(-1, -1));
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public RichContent.Pic getPic() {
        return pic;
    }

    public void setPic(RichContent.Pic pic) {
        this.pic = pic;
    }

    public boolean checkUploadVideoOk() {
        // A null pic counts as ready; otherwise isUpload decides, which this class sets true for
        // drafts with an aid and edited posts, and clears when the cover is replaced.
        return pic == null || pic.isUpload;
    }

    /** A video chosen or shot ("result": [path]); a new cover (4153: "coverpath"). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Replacing the cover needs an existing entry; isUpload is cleared so checkUploadVideoOk
        // returns false until something sets it again.
        if (requestCode == 4153 && pic != null) {
            pic.thumbFile = new File(data.getStringExtra("coverpath"));
            pic.isUpload = false;
            coverV.loadLocalImage(pic.thumbFile.getAbsolutePath(), R.color.image_def);
            FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);
        } else if (data.getStringExtra("result") != null) {
            // "result" holds a JSON array of paths, and only the first is used.
            displayVideo(new File(JSON.parseArray(data.getStringExtra("result")).getString(0)));
        }
    }

    /** Shows the video's first frame as its cover and uploads both. */
    public void displayVideo(File video) {
        // A fresh Pic replaces any earlier entry, so its isUpload starts false.
        pic = new RichContent.Pic();
        pic.isPic = false;
        pic.videoFile = video;
        Bitmap frame = PhotoUtil.getVideoAtTime(video.getAbsolutePath());
        // When no frame can be read, no cover file is set or shown, but the upload still starts.
        if (frame != null) {
            pic.thumbFile = new File(ImageUtil.saveBitmapFile(frame));
            coverV.loadLocalImage(pic.thumbFile.getAbsolutePath(), R.color.image_def);
        }
        FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);
    }

    /** The text and video as a draft keeps them. */
    public JSONObject getRichContentToJo(String content) {
        JSONObject video = new JSONObject();
        video.put("isPic", false);
        // Without a video the entry holds only isPic = false; missing files are written as null
        // paths.
        if (pic != null) {
            video.put("videoFilePath", pic.videoFile == null ? null : pic.videoFile.getAbsolutePath());
            video.put("thumbFilePath", pic.thumbFile == null ? null : pic.thumbFile.getAbsolutePath());
            video.put("videoAid", pic.videoAid);
            video.put("thumbAid", pic.thumbAid);
        }
        // The entry sits in a one-element "pic" array, which setValue reads back at index 0.
        JSONArray array = new JSONArray();
        array.add(video);
        JSONObject jo = new JSONObject();
        jo.put("content", content);
        jo.put("pic", array);
        return jo;
    }

    /** The video of a draft. */
    public void setValue(JSONArray picJa) {
        JSONObject jo = picJa.getJSONObject(0);
        // A draft with an empty videoAid is taken as never uploaded, so displayVideo rebuilds it
        // from the file, grabbing a new frame and uploading again.
        if (SafeJsonUtil.getString(jo, "videoAid").isEmpty()) {
            displayVideo(new File(jo.getString("videoFilePath")));
            return;
        }
        pic = new RichContent.Pic();
        pic.isPic = false;
        // With an aid the entry is marked uploaded and not sent again; a cover is shown only when
        // the draft saved its path.
        pic.isUpload = true;
        pic.videoFile = new File(jo.getString("videoFilePath"));
        pic.videoAid = jo.getString("videoAid");
        pic.thumbAid = jo.getString("thumbAid");
        if (jo.getString("thumbFilePath") != null) {
            pic.thumbFile = new File(jo.getString("thumbFilePath"));
            coverV.loadLocalImage(jo.getString("thumbFilePath"), R.color.image_def);
        }
    }

    /** The video of a post being edited, already uploaded. */
    public void showOnSecondEdit(String videoUrl, String videoAid, String thumbUrl, String thumbAid) {
        // Only server aids and the cover URL are set, no local files, so getRichContentToJo would
        // write null paths for this entry.
        pic = new RichContent.Pic();
        pic.isPic = false;
        pic.isUpload = true;
        pic.videoAid = videoAid;
        pic.thumbAid = thumbAid;
        pic.pic_url = thumbUrl;
        coverV.loadView(thumbUrl, R.color.image_def);
    }
}
