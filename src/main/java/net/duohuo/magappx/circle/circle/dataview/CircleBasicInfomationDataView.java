/*
 * Fills a circle's header card from a JSONObject: "icon" goes into the pic image with
 * R.color.image_def passed as the default, and "name" and "des" go into the two text views.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

/**
 * 圈子基本信息: its icon, name and description.
 */
public class CircleBasicInfomationDataView extends DataView<JSONObject> {

    public CircleBasicInfomationDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.circle_basic_information, null));
    }

    /**
     * Each bind sets all three views, so nothing from earlier data is left.
     */
    @Override
    public void bindView(JSONObject info) {
        ((FrescoImageView) getRootView().findViewById(R.id.pic)).loadView(SafeJsonUtil.getString(info, "icon"), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.name)).setText(SafeJsonUtil.getString(info, "name"));
        ((TextView) getRootView().findViewById(R.id.des)).setText(SafeJsonUtil.getString(info, "des"));
    }
}
