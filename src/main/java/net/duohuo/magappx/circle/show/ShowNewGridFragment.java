/*
 * Shows a paged feed of show posts, either as a two-column staggered grid of short videos or as a
 * vertical list. onCreateView picks the layout from the "style_type" argument. onActivityCreated
 * picks the endpoint and request parameters from "cat_id", builds an adapter whose row holders
 * depend on the style, and wires load callbacks. Those callbacks toggle an empty-state header and
 * keep the first page's "totalList" array, which shapes the parameters for later pages. refresh
 * either scrolls back to the top or, when already there, forces a reload.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.circle.show.dataview.ShowFriendsViewHolder;
import net.duohuo.magappx.circle.show.dataview.ShowJigsawViewHolder;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.viewholder.ShortVideoViewHolder;

@FragmentSchemeName("showNewGridlist")
public class ShowNewGridFragment extends TabFragment {

    MagScollerRecyclerView mRecyclerView = null;
    /**
     * Holds "grid", "normal", "pintu" or another value; the layout, the row holder and the
     * background choice all read it.
     */
    String style = "";
    /**
     * Holds the category from "cat_id"; it selects the endpoint, the request parameters and the
     * empty-state text and image.
     */
    String catId = "";
    DataPageRecycleAdapter recycleAdapter;
    /**
     * Replaced on each page-1 result and passed to FilterUtil when requesting page 2 and later, so
     * later pages depend on the first page's response.
     */
    private JSONArray totalArray;
    /**
     * Page size threshold. A successful page returning fewer items than this marks the list as
     * finished.
     */
    private static final int REQUEST_COUNT = 10;
    ImageView listEmptyImage;
    TextView listEmptyText;
    View listEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs non-null arguments. Both layouts must contain a MagScollerRecyclerView with id
        // list, because onActivityCreated looks it up.
        style = getArguments().getString("style_type");
        if ("grid".equals(style)) {
            return inflater.inflate(R.layout.mag_test_fragment, null);
        } else {
            return inflater.inflate(R.layout.mag_recycler_view, null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = getView().findViewById(R.id.list);
        // The empty-state view is inflated without a parent and later added as an adapter header,
        // so it scrolls with the list and is shown or hidden only through visibility.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        // 移除默认刷新头，设置自定义加载尾
        mRecyclerView.removeView(mRecyclerView.getRefreshHeader().getHeaderView());
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
        listEmptyImage = listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = listEmptyView.findViewById(R.id.list_empty_text);
        // Starts hidden until the first page result decides whether the list is empty.
        hideListEmptyView();

        String circleId = getArguments().getString("circle_id");
        catId = getArguments().getString("cat_id");
        String url = "";
        // "cat_id" must be present, because a switch on a null String throws NullPointerException;
        // an unlisted value leaves url empty.
        switch (catId) {
            case "1":
                url = "https://app.demo-host.example/mag/circle/v2/show/contentNew"; //最新
                break;
            case "2":
                url = "https://app.demo-host.example/mag/circle/v2/show/contentFriend"; //朋友;
                break;
            case "3":
                url = "https://app.demo-host.example/mag/circle/v2/show/contentVideo";
                break;
            case "5":
            case "6":
            case "7":
                url = "https://app.demo-host.example/mag/circle/v2/show/localCircle";
                break;
        }
        if ("grid".equals(style)) {
            // Without a model class, every row is a ShortVideoViewHolder whatever the viewType.
            recycleAdapter = new DataPageRecycleAdapter(getActivity(), url) {
                @Override
                public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ShortVideoViewHolder(ShowNewGridFragment.this.getActivity());
                }
            };
        } else {
            // Items are parsed as ShowItem. Only "pintu" uses the jigsaw holder; "normal" and any
            // other style get the friends holder.
            recycleAdapter = new DataPageRecycleAdapter(getActivity(), url, ShowItem.class) {
                @Override
                public DataPageRecycleAdapter.MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if ("normal".equals(style)) {
                        return new ShowFriendsViewHolder(ShowNewGridFragment.this.getActivity(), ShowNewGridFragment.this);
                    } else if ("pintu".equals(style)) {
                        return new ShowJigsawViewHolder(ShowNewGridFragment.this.getActivity(), ShowNewGridFragment.this);
                    } else {
                        return new ShowFriendsViewHolder(ShowNewGridFragment.this.getActivity(), ShowNewGridFragment.this);
                    }
                }
            };
        }
        // Categories 1 and 3 are scoped by circle_id, 2 sends no extra parameter, and 5 to 7 share
        // one endpoint, told apart by sending the category itself as cat_type_id.
        switch (catId) {
            case "1":
                recycleAdapter.param("circle_id", circleId);
                break;
            case "2":
                break;
            case "3":
                recycleAdapter.param("circle_id", circleId);
                break;
            case "5":
            case "6":
            case "7":
                recycleAdapter.param("cat_type_id", catId);
                break;
        }

        recycleAdapter.getLRecyclerViewAdapter().addHeaderView(listEmptyView);
        recycleAdapter.set("isShowLine", "true");
        recycleAdapter.cache();
        recycleAdapter.refresh();
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // For example, a successful page of 7 items stops further loading; a full page of
                // 10 keeps loading enabled, so the next request may come back empty.
                if (task.getResult().success() && task.getResult().getList().size() < REQUEST_COUNT) { // 数据已经加载完了
                    mRecyclerView.setNoMore(true);
                }
                if (page == 1) {
                    totalArray = (JSONArray) task.getResult().get("totalList");
                }
                if (task.getResult().success()) {

                    // The empty state is decided only from the first page, so a short later page
                    // never hides loaded rows. A failure on any page shows the empty message.
                    if (page == 1) {
                        if (task.getResult().getList().size() > 0) {
                            hideListEmptyView();
                        } else {
                            setTextView();
                        }
                    }

                } else {
                    setTextView();
                }
            }
        });
        recycleAdapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int page) {
                // Page 1 is requested without content_id. Later pages send a value built from the
                // page number and the stored first-page totalList.
                if (page > 1) {
                    recycleAdapter.param("content_id", FilterUtil.filterVideoIds(page, totalArray));
                }
            }
        });
        // Pull-to-refresh is off, so reloading happens only through refresh(), which calls
        // forceToRefresh.
        mRecyclerView.setPullRefreshEnabled(false);
        if ("grid".equals(style)) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops the grid from moving items between the two columns to fill
            // gaps.
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }


    /**
     * Picks the empty-state message for the category; category 2 also checks login state, and an
     * unlisted catId changes nothing.
     */
    public void setTextView() {
        switch (catId) {
            case "1": 
                setListEmptyView("还没有动态内容哦~");
                break;
            case "2": 
                setListEmptyView(UserApi.checkLogin() ? "您还没有好友哦~" : "您还没有登录哦~");
                break;
            case "3":
            case "5":
            case "7":
            case "6":
                setListEmptyView("暂无内容");
                break;
        }
    }

    private void setListEmptyView(String text) {
        listEmptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        // Category 2 shows the no-user image; every other category shows the no-content image.
        listEmptyImage.setImageResource("2".equals(catId) ? R.drawable.exception_no_user : R.drawable.exception_no_content
        );
        listEmptyText.setText(text);
        // A grey background marks the empty state; hideListEmptyView sets it back to white.
        mRecyclerView.setBackgroundResource(R.color.grey_bg);
    }

    private void hideListEmptyView() {
        listEmptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);

        if ("grid".equals(style)) {
            mRecyclerView.setBackgroundResource(R.color.white);
        } else {
            mRecyclerView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return recycleAdapter;
    }


    @Override
    public void refresh() {
        // Calls made before the view is set up do nothing. Away from the top, a call only scrolls
        // up, and a second call then reloads.
        if (mRecyclerView != null) {
            if (mRecyclerView.isOnTop()) {
                mRecyclerView.forceToRefresh();
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

}
