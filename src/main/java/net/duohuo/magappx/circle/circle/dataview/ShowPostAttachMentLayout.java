/*
 * Keeps the attachment list of a post being written and shows one row per file. A tap opens
 * FileEditActivity with the upload config and the current list under request code 4161, and the
 * hosting Activity hands the answer to onActivityResult here, which replaces the list and redraws
 * it. showOnSecondEdit loads the files of an existing post the same way. isUploadOk reports
 * whether every file already has an id, and getPostAttachArray gives the aid and price pairs.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.attachment.activity.FileEditActivity;
import net.duohuo.magappx.circle.show.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的附件: the files chosen (uploaded by the file screens), one row each; a tap edits the list (request 4161).
 */
public class ShowPostAttachMentLayout extends LinearLayout {
    /**
     * Replaced, not merged, by each result or second edit; it starts empty, so the layout reports
     * no attachment.
     */
    private List<FileItem> files = new ArrayList<>();
    private JSONObject attachConfigJo;

    public ShowPostAttachMentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FileEditActivity.class);
                intent.putExtra("attachConfigJo", attachConfigJo == null ? null : attachConfigJo.toJSONString());
                intent.putExtra("result", getAttachmentResult().toJSONString());
                ((Activity) getContext()).startActivityForResult(intent, 4161);
            }
        });
    }

    public void setAttachConfigJo(JSONObject attachConfigJo) {
        this.attachConfigJo = attachConfigJo;
    }

    /** The files as the file screens take them. */
    public JSONArray getAttachmentResult() {
        return (JSONArray) JSON.toJSON(files);
    }

    /** The files a post sends: [{aid, price}]. */
    public JSONArray getPostAttachArray() {
        JSONArray array = new JSONArray();
        for (FileItem file : files) {
            JSONObject jo = new JSONObject();
            // A file that has no id yet gives a null aid.
            jo.put("aid", file.getId());
            jo.put("price", file.getPrice());
            array.add(jo);
        }
        return array;
    }

    public boolean hasAttachement() {
        return !files.isEmpty();
    }

    public boolean isUploadOk() {
        // An empty list counts as done.
        for (FileItem file : files) {
            if (file.getId() == null) {
                return false;
            }
        }
        return true;
    }

    /** The list the file screens return ("result"). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<FileItem> result = SafeJsonUtil.parseList(data.getStringExtra("result"), FileItem.class);
        // When the extra does not parse, the old list and its rows stay.
        if (result != null) {
            files = result;
            show();
        }
    }

    /** The files of a post being edited. */
    public void showOnSecondEdit(JSONArray attachs) {
        files = attachs.toJavaList(FileItem.class);
        show();
    }

    private void show() {
        removeAllViews();
        for (FileItem file : files) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_detail_file, this, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(file.getExtensionName()
                    + (file.getPrice() > 0 ? "  " + file.getPrice() : ""));
            addView(row);
        }
        // Hidden when no files remain, so the empty layout takes no space.
        setVisibility(files.isEmpty() ? GONE : VISIBLE);
    }
}
