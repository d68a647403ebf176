/*
 * Renders one topic row for the topic lists: the icon, the name wrapped in "#" and the
 * description. Unlike the card views, it inflates its own layout. A tap opens the bound topic's
 * link through UrlScheme.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * 推荐话题: icon, "#name#" and its description; a tap opens the topic.
 */
public class RecommendTopicListDataView extends DataView<IconName> {

    public RecommendTopicListDataView(Context context) {
        super(context);
        // Inflating with a null parent leaves layout parameters to the list that adds the row.
        setView(LayoutInflater.from(context).inflate(R.layout.recommend_topic_item, null));
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData() is read at tap time, so a reused row opens the topic bound to it last.
                UrlScheme.toUrl(context, getData().getLink());
            }
        });
    }

    /**
     * Wraps the name as it is; for example, "travel" becomes "#travel#". Unlike the topic picker,
     * this does not strip '#' characters already in the name.
     */
    @Override
    public void bindView(IconName topic) {
        ((FrescoImageView) getRootView().findViewById(R.id.pic)).loadView(topic.getIcon(), R.color.image_def);
        ((TextView) getRootView().findViewById(R.id.name)).setText("#" + topic.getName() + "#");
        ((TextView) getRootView().findViewById(R.id.des)).setText(topic.getDes());
    }
}
