/*
 * Shows a circle's or a topic's active users from one request. Both ids go to
 * API.Show.activeUserList; the "initiator" object of the answer fills the header view, and the
 * answer's list fills the rows below it.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.AnimateDataView;
import net.duohuo.magappx.circle.show.dataview.AnimateHeadDataView;
import net.duohuo.magappx.circle.show.model.AnimateItem;
import net.duohuo.magappx.circle.show.model.InitiatorItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 活跃用户: the users of a circle (circleId) or a topic (topicId) ranked by the likes they received; a topic's
 * initiator heads the list.
 */
@SchemeName("activeUserList")
public class ActiveUserActivity extends MagBaseActivity {

    /**
     * Set by ActiveUserActivity$$Proxy, which turns a missing value into "", so neither param is
     * null when sent.
     */
    @Extra
    String circleId;
    @Extra
    String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        setTitle("活跃用户");
        MagListView listView = findViewById(R.id.listview);
        // Declared final so the callback below can fill it once the answer arrives.
        final AnimateHeadDataView headDataView = new AnimateHeadDataView(getActivity());
        listView.addHeaderView(headDataView.getRootView());
        final BeanAdapter<AnimateItem> adapter = new BeanAdapter<>(getActivity(), AnimateDataView.class);
        listView.setAdapter(adapter);
        Net net = Net.url(API.Show.activeUserList);
        net.param("circle_id", circleId);
        net.param("topic_id", topicId);
        net.showProgress(false);
        // Loaded once with no paging; a failed answer leaves both the header and the list empty.
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    headDataView.setData(SafeJsonUtil.parseBean(result.json().getJSONObject("initiator"), InitiatorItem.class));
                    // addAll appends, so the rows keep the order the server sends.
                    adapter.addAll(SafeJsonUtil.parseList(result.getList(), AnimateItem.class));
                }
            }
        });
    }
}
