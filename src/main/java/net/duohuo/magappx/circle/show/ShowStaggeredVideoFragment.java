/*
 * Shows a circle's videos as a two-column staggered grid, loaded page by page from a remote list
 * endpoint, with optional header views built from JSON passed in the fragment arguments.
 * onActivityCreated wires everything in a fixed order: the list view with its refresh header and
 * loading footer, then the adapter with its first load, then headers chosen by flags in the index
 * config, then a load-success callback. Pull-to-refresh restarts the adapter from the first page,
 * and reaching the bottom asks it for the next page.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.circle.circle.dataview.ActiveUserDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleBasicInfomationDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleInfoCoverDataView;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("showStaggeredVideolist")
public class ShowStaggeredVideoFragment extends TabFragment {


    MagScollerRecyclerView mRecyclerView = null;
    MagRecycleAdapter recycleAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size the code expects. A returned page with fewer items than this is taken as the last
     * one.
     */
    private final static int REQUEST_COUNT = 10;
    private JSONObject params;
    private JSONArray componentArray;
    private JSONObject circleInfomation;
    private JSONObject circleTopForum;
    private JSONObject activeUser;
    private JSONObject circleIndexConfig;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied. The list inside
        // is looked up by id once the activity is created.
        return inflater.inflate(R.layout.mag_test_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        mRecyclerView = getView().findViewById(R.id.list);
        mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
        recycleAdapter = new MagRecycleAdapter(getActivity(), "https://api.example/mag/circle/v2/show/contentVideo");
        recycleAdapter.param("circle_id", getArguments().getString("circle_id"));
        // Starts the first load right away, before the adapter is attached and before any headers
        // exist.
        recycleAdapter.refresh();
        // Pull-to-refresh stays on unless the caller passes refreshable=false.
        mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable", true));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        params = SafeJsonUtil.parseJSONObject(getArguments().getString("multiple_params"));
        circleInfomation = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_basic_information"));
        activeUser = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_active_list"));
        circleTopForum = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_top_forum"));
        componentArray = SafeJsonUtil.parseJSONArray(getArguments().getString("circle_index_assembly"));
        circleIndexConfig = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_index_config"));
        // A section counts as enabled only when its config value is the string "1". A missing
        // config or a missing key leaves it off.
        boolean has_info = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "basic_information"));
        boolean has_active = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "active_list"));
        if (has_info || has_active) {
            // A blank spacer goes in first, so it sits above the info and active-user headers when
            // either is enabled. Headers show in the order they are added.
            mLRecyclerViewAdapter.addHeaderView(View.inflate(getActivity(), R.layout.data_view_blank, null));
        }
        // A header needs both non-empty data and its flag turned on. Data with the flag off is
        // never shown.
        if (circleInfomation != null && circleInfomation.size() > 0 && has_info) {
            CircleBasicInfomationDataView view = new CircleBasicInfomationDataView(getActivity());
            view.setData(circleInfomation);
            mLRecyclerViewAdapter.addHeaderView(view.getRootView());
        }
        if (activeUser != null && activeUser.size() > 0 && has_active) {
            ActiveUserDataView view = new ActiveUserDataView(getActivity());
            // Writes type and circle_id into the parsed argument object itself before the view
            // reads it.
            activeUser.put("type", "show");
            activeUser.put("circle_id", getArguments().getString("circle_id"));
            view.setData(activeUser);
            mLRecyclerViewAdapter.addHeaderView(view.getRootView());
        }
        if (circleTopForum != null && circleTopForum.size() > 0 && "1".equals(SafeJsonUtil.getString(circleIndexConfig, "top_forum"))) {
            CircleInfoCoverDataView view = new CircleInfoCoverDataView(getActivity());
            // The cover size comes from the basic-information JSON, even when the
            // basic-information header is turned off.
            view.setParams(SafeJsonUtil.getInteger(circleInfomation, "cover_pic_width"), SafeJsonUtil.getInteger(circleInfomation, "cover_pic_height"));
            view.setData(circleTopForum);
            mLRecyclerViewAdapter.addHeaderView(view.getRootView());
        }
        if (componentArray != null && componentArray.size() > 0) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The empty container is added as a header first and then filled from the component
            // array.
            mLRecyclerViewAdapter.addHeaderView(linearLayout);
            linearLayout.removeAllViews();
            DataViewUtil.addView(linearLayout, componentArray);
        }
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int next) {
                // Runs after every successful load, whether it was a refresh or a next page, and
                // ends whichever indicator is showing.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // A page of 7 items is below 10, so loading more stops. A full page of 10 keeps it
                // on. If the following page then comes back empty, 0 is below 10 and loading stops
                // there.
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, the manager never moves items between the two columns to close
        // gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page. The success callback then ends the refresh.
                recycleAdapter.refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks the adapter for the page after the last one it loaded.
                recycleAdapter.next();
            }
        });
    }

    /**
     * Returns the list adapter through TabFragment's accessor. It is null until onActivityCreated
     * has run.
     */
    @Override
    public MagRecycleAdapter getRecycleAdapter() {
        return recycleAdapter;
    }
}
