/*
 * Lists users fetched from url() for the "user_id" extra and hands the tapped one to onPick. Here
 * onPick returns the user to the caller, while subclasses swap the endpoint and the pick action.
 * The list is built once, when the response arrives, and shown by name through a plain
 * ArrayAdapter.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * @好友: the users I follow; the one tapped is returned (atName, atUerId).
 */
@SchemeName("atFans")
public class AtFansActivity extends MagBaseActivity {

    /** Where the users listed come from. */
    protected String url() {
        return API.User.followList;
    }

    /** The user tapped is returned. */
    protected void onPick(JSONObject user) {
        // The caller reads the extras atName and atUerId, and both are strings taken from the
        // user's name and user_id fields.
        setResult(RESULT_OK, new Intent().putExtra("atName", user.getString("name")).putExtra("atUerId", user.getString("user_id")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        final ListView listView = findViewById(R.id.listview);
        Net net = Net.url(url());
        net.param("user_id", getIntent().getStringExtra("user_id"));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A missing list becomes an empty array, so the screen shows an empty list instead
                // of failing. names and users share indexes, so a tapped position maps straight
                // back to the matching user object.
                final JSONArray users = result.getList() == null ? new JSONArray() : result.getList();
                String[] names = new String[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    names[i] = users.getJSONObject(i).getString("name");
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onPick(users.getJSONObject(position));
                    }
                });
            }
        });
    }
}
