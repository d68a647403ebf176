package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 我的粉丝: the users who follow me; a tap opens that user's home.
 */
@SchemeName("fanslist")
public class FansListActivity extends MagBaseActivity {

    protected String url() {
        return API.User.fansList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        final ListView listView = findViewById(R.id.listview);
        Net net = Net.url(url());
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                final JSONArray users = result.getList() == null ? new JSONArray() : result.getList();
                String[] names = new String[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    names[i] = users.getJSONObject(i).getString("name");
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UrlSchemeProxy.userHome(getActivity()).userId(users.getJSONObject(position).getString("user_id")).go();
                    }
                });
            }
        });
    }
}
