/*
 * Loads the newest posts and shows their titles in a plain list. Tapping a row returns that post's
 * title and link to the caller and finishes. The click listener is attached only after the
 * response arrives, so taps before then do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 选择帖子: the newest posts; the one tapped is returned (title, link).
 */
public class SelectThreadActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared include_listview layout, which must contain a view with the listview id.
        setContentView(R.layout.include_listview);
        setTitle("选择帖子");
        final ListView listView = findViewById(R.id.listview);
        Net net = Net.url("https://app.demo-host.example/mag/circle/v2/show/contentNew");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A null list becomes an empty array, so the screen simply shows no rows.
                final JSONArray posts = result.getList() == null ? new JSONArray() : result.getList();
                String[] titles = new String[posts.size()];
                for (int i = 0; i < posts.size(); i++) {
                    titles[i] = posts.getJSONObject(i).getString("title");
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes both titles and posts. They stay aligned because titles
                        // was filled from posts in the same order.
                        setResult(RESULT_OK, new Intent().putExtra("title", titles[position])
                                .putExtra("link", posts.getJSONObject(position).getString("link")));
                        finish();
                    }
                });
            }
        });
    }
}
