/*
 * Shows one product as a row. The layout is inflated once in the constructor, and bindView fills
 * its picture, title and price from a ShowGoodsItem.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowGoodsItem;

/**
 * 商品行: cover, title and price.
 */
public class ShowGoodsDataView extends DataView<ShowGoodsItem> {

    public ShowGoodsDataView(Context context) {
        super(context);
        // With no parent given, the layout_ attributes of the inflated root are not applied.
        setView(LayoutInflater.from(context).inflate(R.layout.show_goods_item, null));
    }

    /**
     * The views are looked up again on each bind, and the price text is shown as given,
     * unformatted.
     */
    @Override
    public void bindView(ShowGoodsItem goods) {
        ((FrescoImageView) getRootView().findViewById(R.id.goods_pic)).loadView(goods.getCover(), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.goods_title)).setText(goods.getTitle());
        ((TextView) getRootView().findViewById(R.id.goods_price)).setText(goods.getPrice());
    }
}
