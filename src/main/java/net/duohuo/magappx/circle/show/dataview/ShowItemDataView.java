/*
 * Renders one feed post as a card. The constructor inflates the layout, caches its views once and
 * installs a tap handler. bindView then fills those views from a ShowItem, reading the author
 * fields and picture URLs out of raw JSON by key. Every picture slot is reset on each bind, so a
 * recycled card never shows pictures from an earlier item.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * 秀秀动态卡片: author, time, text with its topics, up to three pictures, "N赞 · M评论"; a tap opens its link.
 */
public class ShowItemDataView extends DataView<ShowItem> {
    private final FrescoImageView headV;
    private final TextView nameV;
    private final TextView timeV;
    private final TextView contentV;
    private final LinearLayout picsV;
    private final TextView countV;

    public ShowItemDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_item_view, null));
        headV = getRootView().findViewById(R.id.head);
        nameV = getRootView().findViewById(R.id.name);
        timeV = getRootView().findViewById(R.id.time);
        contentV = getRootView().findViewById(R.id.content);
        picsV = getRootView().findViewById(R.id.pics);
        countV = getRootView().findViewById(R.id.click);
        // getData() is read at tap time, so the link opened is always that of the item bound last.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, getData().getLink());
            }
        });
    }

    @Override
    public void bindView(ShowItem item) {
        headV.loadCircleView(SafeJsonUtil.getString(item.getUser(), "head"), R.color.image_def, true);
        nameV.setText(SafeJsonUtil.getString(item.getUser(), "name"));
        timeV.setText(item.getCreateTimeStr());
        contentV.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        // A null content becomes "" before the tags are stripped and the topics are parsed.
        contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(item.getContent() == null ? "" : item.getContent())));
        // At most three pictures are shown: with five in pics_arr, count is 3, and a missing array
        // gives 0.
        int count = item.getPicsArr() == null ? 0 : Math.min(3, item.getPicsArr().size());
        picsV.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < picsV.getChildCount(); i++) {
            FrescoImageView pic = (FrescoImageView) picsV.getChildAt(i);
            // INVISIBLE rather than GONE keeps each unused slot's space in the row; every child is
            // assumed to be a FrescoImageView.
            pic.setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
            if (i < count) {
                // The path "0.url" reads the url of the first picture, and API.fixUrl is applied
                // to it before loading.
                pic.loadView(API.fixUrl(SafeJsonUtil.getString(item.getPicsArr(), i + ".url")), R.color.image_def);
            }
        }
        // For example, 12 applauds and 3 replies show as "12赞 · 3评论".
        countV.setText(item.getApplaudCount() + "赞 · " + item.getReplyCount() + "评论");
    }
}
