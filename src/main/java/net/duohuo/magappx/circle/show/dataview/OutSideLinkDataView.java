/*
 * Draws an outside-link card from JSON with cover and title, hides the card when there is no link
 * data, and opens the link field through UrlScheme on tap.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * 外链卡片: the linked page's cover and title; a tap opens it.
 */
public class OutSideLinkDataView extends DataView<JSONObject> {

    public OutSideLinkDataView(Context context, View box) {
        super(context, box);
        // Like the goods card, the link is looked up at tap time, using whatever object was bound
        // last.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, SafeJsonUtil.getString(getData(), "link"));
            }
        });
    }

    @Override
    public void bindView(JSONObject link) {
        // A null or empty JSON object hides the whole root view and leaves the cover and title as
        // they were.
        if (link == null || link.isEmpty()) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        ((FrescoImageView) getRootView().findViewById(R.id.linkpic)).loadView(SafeJsonUtil.getString(link, "cover"), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.linktitle)).setText(SafeJsonUtil.getString(link, "title"));
    }
}
