/*
 * Lists topics from the topic list endpoint in a paged list, sending the type and user_id extras
 * as request parameters. The title reads 我的话题 only when type is exactly "1". Any other value,
 * including the injected "", shows 全部话题.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.RecommendTopicListDataView;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 话题列表: all topics (type 0), or the topics of the user's posts (type 1, userId); a tap opens the topic.
 */
@SchemeName("topiclistnew")
public class TopicListActivity extends MagBaseActivity {

    @Extra
    String type;
    @Extra
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        setTitle("1".equals(type) ? "我的话题" : "全部话题");
        MagListView listView = findViewById(R.id.listview);
        // Each row is parsed into IconName and drawn by RecommendTopicListDataView.
        IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(this, API.Show.topicList, IconName.class, RecommendTopicListDataView.class);
        adapter.param("type", type);
        adapter.param("user_id", userId);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无话题");
        // Auto-loading is switched on before the adapter is attached, and next() then starts the
        // first page.
        listView.setAutoLoad();
        listView.setAdapter(adapter);
        adapter.next();
    }
}
