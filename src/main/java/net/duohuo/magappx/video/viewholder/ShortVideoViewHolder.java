/*
 * Binds one short-video item, a JSONObject, to a grid cell. The cell shows the first picture's url
 * as the cover, the content text, and applaud_count as the like count. Tapping the cell opens
 * VideoPlayActivity with the item's id as contentId.
 */
package net.duohuo.magappx.video.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

/**
 * 小视频格子: the cover, the text and the likes; a tap plays it.
 */
public class ShortVideoViewHolder extends DataPageRecycleAdapter.MagViewHolder {
    private final Activity activity;

    public ShortVideoViewHolder(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_short_video, null));
        this.activity = activity;
    }

    @Override
    public void bind(DataPageRecycleAdapter adapter, Object data, int position) {
        // data must be a JSONObject; the path pics_arr.0.url reads, through SafeJsonUtil, the url
        // of the first entry in pics_arr.
        final JSONObject item = (JSONObject) data;
        ((FrescoImageView) itemView.findViewById(R.id.pic)).loadView(API.fixUrl(SafeJsonUtil.getString(item, "pics_arr.0.url")), R.color.image_def);
        ((TextView) itemView.findViewById(R.id.content)).setText(SafeJsonUtil.getString(item, "content"));
        ((TextView) itemView.findViewById(R.id.click)).setText(String.valueOf(SafeJsonUtil.getInteger(item, "applaud_count")));
        // The listener is set again on every bind, so a recycled cell opens the item it currently
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, VideoPlayActivity.class)
                        .putExtra("contentId", SafeJsonUtil.getInteger(item, "id")));
            }
        });
    }
}
