/*
 * Shows a pinned cover. setParams fixes the picture's shape from a width and a height, bindView
 * loads "pic_url" and "title", and a tap opens the bound "link" through UrlScheme.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * 圈子置顶封面: the cover picture in the given proportions and its title; a tap opens its link.
 */
public class CircleInfoCoverDataView extends DataView<JSONObject> {
    /**
     * Height over width; 0 means no shape was given, and the picture keeps whatever aspect it has.
     */
    private float ratio;

    public CircleInfoCoverDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.circle_info_cover, null));
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, SafeJsonUtil.getString(getData(), "link"));
            }
        });
    }

    public void setParams(int width, int height) {
        // For example, 750 by 300 gives 0.4; a zero or negative width gives 0 and avoids dividing
        // by zero.
        ratio = width > 0 ? (float) height / width : 0;
    }

    @Override
    public void bindView(JSONObject data) {
        FrescoImageView cover = getRootView().findViewById(R.id.pic);
        if (ratio > 0) {
            // Turns it back into width over height, so 0.4 becomes 2.5; setParams must come before
            // the bind for this to apply.
            cover.setAspectRatio(1 / ratio);
        }
        cover.loadView(SafeJsonUtil.getString(data, "pic_url"), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.name)).setText(SafeJsonUtil.getString(data, "title"));
    }
}
