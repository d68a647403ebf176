/*
 * Searches topics by keyword. Nothing loads when the screen opens; each tap on 搜索 sets the trimmed
 * input as keyword and refreshes the list. Rows use the same IconName model and
 * RecommendTopicListDataView as the topic list.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.RecommendTopicListDataView;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * 搜索话题 (the search of type 4, the one the app opens): the topics whose names hold the words typed; a tap opens the topic.
 */
@SchemeName("search")
public class TopicSearchActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the input-and-list layout used by the topic picker.
        setContentView(R.layout.activity_search_topic);
        setTitle("搜索话题");
        final EditText inputV = findViewById(R.id.content);
        ListView listView = findViewById(R.id.listview);
        final IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(this, API.Show.topicSearch, IconName.class, RecommendTopicListDataView.class);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "没有找到相关话题");
        listView.setAdapter(adapter);
        getNavigator().setActionText("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace is still sent, as an empty keyword.
                adapter.param("keyword", inputV.getText().toString().trim());
                adapter.refresh();
            }
        });
    }
}
