/*
 * Lets the user pick a topic for a post, either from the circle's recommended topics loaded over
 * the network or by typing one and pressing 确定. Both paths end in choose, which hands the name
 * back to the caller as an activity result and closes the screen. The list and its click handler
 * are set only once the request answers, so until then only the typed path works.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 选择话题: the circle's topics, or a new one typed; returns "name" as #name#, and "doDeal" when the "#" that
 * opened it is to be taken away.
 */
@SchemeName("search_topic")
public class SearchTopicActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_topic);
        setTitle("选择话题");
        final EditText inputV = findViewById(R.id.content);
        final ListView listView = findViewById(R.id.listview);
        // The circle is sent as circle_ids, taken from the caller's "circle_id" extra; a missing
        // extra sends null.
        Net net = Net.url(API.Show.recommendTopicPage);
        net.param("circle_ids", getIntent().getStringExtra("circle_id"));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A null list is treated as empty, giving a zero-length array and no rows.
                JSONArray topics = result.getList() == null ? new JSONArray() : result.getList();
                // The click listener captures names, so position maps straight into the same array
                // the adapter shows.
                final String[] names = new String[topics.size()];
                for (int i = 0; i < topics.size(); i++) {
                    names[i] = topics.getJSONObject(i).getString("name");
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        choose(names[position]);
                    }
                });
            }
        });
        getNavigator().setActionText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only whitespace counts as empty and just shows a toast.
                if (TextUtils.isEmpty(inputV.getText().toString().trim())) {
                    showToast("请输入话题");
                    return;
                }
                choose(inputV.getText().toString().trim());
            }
        });
    }

    /**
     * Strips every '#' from name before wrapping it, so "#trip#" and "tr#ip" both return "#trip#".
     * doDeal is true only when the caller's "doDeal" extra is exactly "true"; any other value, or
     * none, gives false.
     */
    private void choose(String name) {
        setResult(RESULT_OK, new Intent().putExtra("name", "#" + name.replace("#", "") + "#")
                .putExtra("doDeal", "true".equals(getIntent().getStringExtra("doDeal"))));
        finish();
    }
}
