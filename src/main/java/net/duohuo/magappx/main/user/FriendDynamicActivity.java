/*
 * Shows the friend feed as a paged list. An IncludeEmptyAdapter fetches url() into
 * FriendDynamicBean items drawn by FriendDynamicDataView, with a hint for an empty feed. url() is
 * protected, so a subclass can point the same screen at another feed.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * 好友动态: the posts of the users I follow, newest first.
 */
@SchemeName("friendDynamic")
public class FriendDynamicActivity extends MagBaseActivity {

    protected String url() {
        return API.User.friendDynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        MagListView listView = findViewById(R.id.listview);
        IncludeEmptyAdapter<FriendDynamicBean> adapter = new IncludeEmptyAdapter<>(this, url(), FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无动态");
        adapter.set("voice", "1");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // The adapter is attached and configured before refresh, so the first load already carries
        // the empty hint and the "voice" setting.
        adapter.refresh();
    }
}
