/*
 * Shows a vote as one text block: a "[投票]" title line with its kind, then one line per option with
 * its count.
 */
package net.duohuo.magappx.circle.vote.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;

/**
 * 投票卡片: "[投票]title", its kind and its options with their counts.
 */
public class VoteListDataView extends DataView<VoteListItem> {

    public VoteListDataView(Context context, View box) {
        super(context, box);
    }

    @Override
    public void bindView(VoteListItem vote) {
        // A null vote hides the card; non-null binds never set the card visible.
        if (vote == null) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder("[投票]").append(vote.getTitle())
                .append("1".equals(vote.getIsAnonymous()) ? "  匿名投票" : "  普通投票");
        // Null options leave only the header line.
        for (int i = 0; vote.getOptions() != null && i < vote.getOptions().size(); i++) {
            JSONObject option = vote.getOptions().getJSONObject(i);
            // A missing count prints as 0 through fastjson's getIntValue. For example, this yields
            // "赞成  3票".
            text.append("\n").append(option.getString("title")).append("  ").append(option.getIntValue("count")).append("票");
        }
        ((TextView) getRootView().findViewById(R.id.vote_content)).setText(text);
    }
}
