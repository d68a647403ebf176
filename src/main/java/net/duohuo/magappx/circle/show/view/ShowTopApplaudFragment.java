/*
 * Shows one topic's items from a remote endpoint in a two-column staggered list with
 * pull-to-refresh and load-more. In onActivityCreated the adapter is built from the topic_id
 * argument and wrapped in an LRecyclerViewAdapter whose header is an empty-state view. The list's
 * refresh and load-more listeners call the adapter's refresh and next. Each successful load runs a
 * callback that ends the refresh, stops further loading on a short page and, when i is 1, shows or
 * hides the empty-state header.
 */
package net.duohuo.magappx.circle.show.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("showTopApplaudlist")
public class ShowTopApplaudFragment extends TabFragment {
    /**
     * Page size used for the end-of-list check. A page of 7 is below 10, so loading stops. A page
     * of exactly 10 leaves load-more on until a later page comes back short.
     */
    private static final int REQUEST_COUNT = 10;
    MagScollerRecyclerView mRecyclerView = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private JSONObject params;
    MagRecycleAdapter recycleAdapter;
    private JSONObject circleIndexConfig;
    private JSONObject circleTopForum;
    private JSONArray componentArray;
    private JSONObject circleInfomation;
    private JSONObject activeUser;

    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    View listEmptyView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mag_test_fragment, null);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = getView().findViewById(R.id.list);
        mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));

        // Inflated without a parent and then added as a list header, so the empty message scrolls
        // with the list instead of covering it.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty,null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView) listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView) listEmptyView.findViewById(R.id.list_empty_text);
        recycleAdapter = new MagRecycleAdapter(getActivity(), "https://api.example/mag/circle/v1/Show/contentTopicApplaud");
        // Needs fragment arguments that hold topic_id, because getArguments() is dereferenced
        // without a null check. Pull-to-refresh is on unless refreshable is passed as false.
        recycleAdapter.param("topic_id",getArguments().getString("topic_id"));
        recycleAdapter.refresh();
        mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable",true));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
        mLRecyclerViewAdapter.addHeaderView(listEmptyView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int i) {
                // Passes the page size, not the received count. The short-page check comes next.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // A short page means there is nothing more to load
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    mRecyclerView.setNoMore(true);
                }
                // Only when i is 1 does the empty state change: an empty result shows the message
                // and any item hides it. Other values of i leave the header as it was.
                if(i == 1){
                    if(task.getResult().getList().size()>0){
                        hideListEmptyView();
                    }else{
                        setListEmptyView("还没有内容哦~");
                    }
                }
            }
        });
        // GAP_HANDLING_NONE stops the manager from moving items between the two spans to fill
        // gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads through refresh, and reaching the footer asks for the next
                // page. Both results come back through the success callback above.
                recycleAdapter.refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleAdapter.next();
            }
        });



    }

    @Override
    public MagRecycleAdapter getRecycleAdapter() {

        return recycleAdapter;
    }

    /**
     * Shows the header and its children with the no-content image and given text, on a white
     * background. hideListEmptyView reverses this and sets a grey background.
     */
    private void setListEmptyView(String info){
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_content);
        listEmptyText.setText(info);
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }
    private void hideListEmptyView(){
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_bg));
    }
}
