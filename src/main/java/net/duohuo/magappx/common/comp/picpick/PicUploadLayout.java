/*
 * Builds a grid of pictures for a post, with the add cell always last. Pictures come from the
 * album picker (request 4097), a draft, or a post being edited. Picked pictures are compressed and
 * then uploaded. Draft pictures that lack an id are uploaded again, and edited-post pictures are
 * already uploaded. The pics list and the child views are kept in the same order, so a picture's
 * index is also the index of its cell. Every change hides the add cell once nine pictures are
 * shown and reports the child count to the listener.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.RichContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片上传: up to nine pictures, each compressed and uploaded as soon as it is added, then the add cell.
 */
public class PicUploadLayout extends FlowLayout {
    /**
     * The most pictures one layout holds. Both the picker limit and the add cell's visibility use
     * this.
     */
    public static final int MAX = 9;
    /**
     * Index i here is child view i; the add cell always comes after the last picture.
     */
    private final List<RichContent.Pic> pics = new ArrayList<>();
    private final View addV;
    /**
     * Passed to FileUploaderUtil to choose the uploader for each picture.
     */
    private String uploadType = "1";
    private OnChildrenCountChangeListener onChildrenCountChangeListener;

    public interface OnChildrenCountChangeListener {
        /** size: the cells shown, the add cell counted. */
        void onChange(int size);
    }

    public PicUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addV = LayoutInflater.from(context).inflate(R.layout.item_pic_upload_add, this, false);
        addV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromPhoto();
            }
        });
        // The add cell is the first child. Every picture cell is inserted before it, so it stays
        // last.
        addView(addV);
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setOnChildrenCountChangeListener(OnChildrenCountChangeListener listener) {
        this.onChildrenCountChangeListener = listener;
    }

    /** Opens the picker for the pictures still allowed (request 4097). */
    public void getPicFromPhoto() {
        Intent intent = new Intent(getContext(), PicPickAlbumActivity.class);
        // The picker may return only the room left: with 4 pictures shown, the limit is 5.
        intent.putExtra("limit", MAX - pics.size());
        intent.putExtra("iscamera", 1);
        ((Activity) getContext()).startActivityForResult(intent, 4097);
    }

    /** The picker's or camera's pictures ("result", a JSON array of paths) are added. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one that returns no "result", changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("result") == null) {
            return;
        }
        JSONArray paths = JSON.parseArray(data.getStringExtra("result"));
        // addCell runs before compressing finishes, so pics grows inside the loop. With 3 pictures
        // and 8 paths, only 6 are added.
        for (int i = 0; i < paths.size() && pics.size() < MAX; i++) {
            compressPhoto(paths.getString(i), false);
        }
    }

    /** Compresses the picture at path, then adds and uploads it. */
    public void compressPhoto(String path, boolean keepOriginal) {
        final RichContent.Pic pic = new RichContent.Pic();
        pic.url = path;
        // The cell appears at once with the picture at its original path, before compression
        // finishes.
        addCell(pic);
        // Luban leaves files under 100 KB as they are. The quality comes from the site
        // configuration, and the output goes to the cache directory.
        Luban.with(getContext()).load(path).ignoreBy(100).setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // With keepOriginal the original file is uploaded, but only after
                        // compression has succeeded.
                        pic.url = keepOriginal ? path : file.getAbsolutePath();
                        FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A picture that cannot be compressed is taken out again, together with
                        // its cell.
                        remove(pic);
                    }
                }).launch();
    }

    private void addCell(final RichContent.Pic pic) {
        pics.add(pic);
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_upload, this, false);
        ((FrescoImageView) cell.findViewById(R.id.pic)).loadLocalImage(pic.url, R.color.image_def);
        cell.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(pic);
            }
        });
        cell.setTag(pic);
        // Inserting at childCount - 1 puts the cell just before the add cell, which keeps cells in
        // the same order as pics.
        addView(cell, getChildCount() - 1);
        changed();
    }

    private void remove(RichContent.Pic pic) {
        int index = pics.indexOf(pic);
        // A picture already removed, for example by a tap on its delete button, gives -1 and
        // changes nothing.
        if (index >= 0) {
            pics.remove(index);
            // This works because cell index equals list index. The add cell is never at an index
            // in pics.
            removeViewAt(index);
            changed();
        }
    }

    private void changed() {
        // The add cell is hidden but stays a child, so getChildCount still counts it.
        addV.setVisibility(pics.size() >= MAX ? GONE : VISIBLE);
        if (onChildrenCountChangeListener != null) {
            // The count includes the add cell: nine pictures report 10, and an empty grid reports
            // 1.
            onChildrenCountChangeListener.onChange(getChildCount());
        }
    }

    public List<RichContent.Pic> getPics() {
        return pics;
    }

    /**
     * An empty grid counts as fully uploaded.
     */
    public boolean isUploadOk() {
        for (RichContent.Pic pic : pics) {
            if (!pic.isUpload) {
                return false;
            }
        }
        return true;
    }

    /** The uploaded pictures' ids, comma separated. */
    public String getPicAids() {
        StringBuilder aids = new StringBuilder();
        for (RichContent.Pic pic : pics) {
            if (pic.aid != null) {
                // Pictures without an id are skipped, and commas go only between ids, for example
                // "12,15".
                aids.append(aids.length() > 0 ? "," : "").append(pic.aid);
            }
        }
        return aids.toString();
    }

    /** The text and pictures as a draft keeps them: {content, pic: [{url, aid, isPic, width, height, size}]}. */
    public JSONObject getRichContentToJo(String content) {
        JSONArray array = new JSONArray();
        for (RichContent.Pic pic : pics) {
            JSONObject jo = new JSONObject();
            jo.put("url", pic.url);
            jo.put("aid", pic.aid);
            jo.put("isPic", true);
            jo.put("width", pic.width);
            jo.put("height", pic.height);
            jo.put("size", pic.size);
            // uploadkey is also stored, alongside the keys the method's comment lists.
            jo.put("uploadkey", pic.uploadkey);
            array.add(jo);
        }
        JSONObject jo = new JSONObject();
        jo.put("content", content);
        jo.put("pic", array);
        return jo;
    }

    /** Pictures of a draft: those uploaded keep their ids, the others are uploaded again. */
    public void setValue(JSONArray picJa) {
        for (int i = 0; i < picJa.size(); i++) {
            JSONObject jo = picJa.getJSONObject(i);
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = jo.getString("url");
            pic.aid = SafeJsonUtil.getString(jo, "aid");
            pic.width = jo.getIntValue("width");
            pic.height = jo.getIntValue("height");
            // Whether a picture counts as uploaded depends only on having a non-empty aid.
            pic.isUpload = !pic.aid.isEmpty();
            addCell(pic);
            if (!pic.isUpload) {
                // Draft pictures are uploaded from their stored url without being compressed
                // again.
                FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);
            }
        }
    }

    /** The pictures of a post being edited: [{aid, path}], already uploaded. */
    public void showOnSecondEdit(JSONArray pictures) {
        for (int i = 0; i < pictures.size(); i++) {
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = pictures.getJSONObject(i).getString("path");
            pic.aid = pictures.getJSONObject(i).getString("aid");
            // These pictures are marked uploaded and no upload starts, so their aids are used as
            // they are.
            pic.isUpload = true;
            addCell(pic);
        }
    }
}
