/*
 * Shows a list of recommended topics for the circle given by the circleId extra. setDataList runs
 * once from onCreate, after the layout is set. It adds a search hint header and a second header
 * whose two boxes open the all-topics and my-topics lists. It then attaches an adapter that pages
 * the recommend topic API with circle_ids, and shows an empty hint and picture when no items come
 * back.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.RecommendTopicListDataView;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.SearchHintDataView;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.dataview.model.SearchHintItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 推荐话题列表
 */
@SchemeName("topicrecommendlist")
public class RecommendTopicListActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    @Extra
    String circleId;

    /**
     * Type codes passed to the topic list screen: typeAll from the left box, typeMy from the right
     * box.
     */
    private int typeAll = 0;
    private int typeMy = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Must come after setContentView, because it uses the bound listView.
        setDataList();
    }

    private void setDataList() {
        getNavigator().setTitle(getResources().getString(R.string.topic_recommend_title));
        listView.setBackgroundResource(R.color.white);
        SearchHintDataView hintDataView = new SearchHintDataView(this);
        listView.addHeaderView(hintDataView.getRootView());
        SearchHintItem item = new SearchHintItem();
        item.setShow(true);
        item.setSearch_type("4");
        item.setSearch_prompt_words(getResources().getString(R.string.topic_recommend_search_des));
        hintDataView.setData(item);
        // Inflated with no parent, then added as the second header below the search hint.
        View view = LayoutInflater.from(this).inflate(R.layout.my_all_topic_item,null);
        view.findViewById(R.id.left_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.topiclistnew(getActivity()).type(typeAll).go();
            }
        });
        view.findViewById(R.id.right_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The my-topics list needs a user id, so the jump waits for login and reads the
                // current userId only inside onLogin.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        UrlSchemeProxy.topiclistnew(getActivity()).type(typeMy).userId(Ioc.get(UserPreference.class).userId).go();
                    }
                });
            }
        });
        listView.addHeaderView(view);
        IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(this, API.Show.recommendTopicPage, IconName.class, RecommendTopicListDataView.class);
        adapter.param("circle_ids", circleId);
        // Hint text shown when the page returns no items.
        adapter.set(adapter.EMPTY_KEY_HINT, "暂无推荐话题");
        adapter.set(adapter.EMPTY_KEY_PIC, R.drawable.exception_empty);
        listView.setAutoLoad();
        listView.setAdapter(adapter);
        // Called only after setAdapter, so the list view is ready when data from cache or next
        // arrives.
        adapter.cache();
        adapter.next();
    }
}
