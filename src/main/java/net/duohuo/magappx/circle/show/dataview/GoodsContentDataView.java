/*
 * Draws a goods card from JSON with cover, title and price. Tapping the box opens the item's
 * linkurl through UrlScheme.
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
 * 商品卡片: cover, title and price; a tap opens the goods' page.
 */
public class GoodsContentDataView extends DataView<JSONObject> {

    public GoodsContentDataView(Context context, View box) {
        super(context, box);
        // The link is read from getData() at tap time, so it follows the goods object bound last
        // rather than one fixed at construction.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, SafeJsonUtil.getString(getData(), "linkurl"));
            }
        });
    }

    /**
     * Each field is read through SafeJsonUtil by key, and image_def is passed as the placeholder
     * resource for the cover.
     */
    @Override
    public void bindView(JSONObject goods) {
        ((FrescoImageView) getRootView().findViewById(R.id.goods_pic)).loadView(SafeJsonUtil.getString(goods, "cover"), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.goods_title)).setText(SafeJsonUtil.getString(goods, "title"));
        ((TextView) getRootView().findViewById(R.id.goods_price)).setText(SafeJsonUtil.getString(goods, "price"));
    }
}
