/*
 * Shows a paged list of show items for one topic, fetched through a DataPageAdapter using the
 * "topic_id" and "sort_type" fragment arguments. onCreateView inflates and binds the list view.
 * onActivityCreated then builds the adapter and its data builder, adds an "active users" header
 * and an empty-state header, and registers a load callback that toggles the empty view. Last, it
 * triggers the first refresh and turns on auto loading. getAdapter exposes the adapter to the
 * TabFragment base.
 */
package net.duohuo.magappx.circle.show.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("showTopicNewlist")
public class ShowTopicNewFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter ;
    View emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ButterKnife fills listView here, and onActivityCreated depends on that, so binding must
        // come first.
        View view = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is on unless the "refreshable" argument is false. Arguments must be set,
        // because they are read without a null check.
        listView.isRefreshAble(getArguments().getBoolean("refreshable",true));
        adapter = new DataPageAdapter(getActivity(), "https://api.example/mag/circle/v1/show/contentTopicNewv2", "show_item", this) {
            @Override
            public void refresh() {
                super.refresh();
            }
        };

        // These values are sent with each page request.
        adapter.param("topic_id",getArguments().getString("topic_id"));
        adapter.param("sort_type",getArguments().getString("sort_type"));

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed result or an empty "list" gives null. Otherwise each item whose
                // "style_type" is "pintu" gets "_type" set to "pintu" before TypeBean parses the
                // array into ShowItem objects. For example, {"style_type":"pintu"} becomes
                // {"style_type":"pintu","_type":"pintu"}, while an item with no style_type is left
                // as it is.
                if(result.success()){
                    JSONArray ja = result.json().getJSONArray("list");
                    if(ja.size()>0){
                        // Collage-style items are given their own item type
                        for(int i = 0 ; i<ja.size();i++){
                            JSONObject item = ja.getJSONObject(i);
                            if(item.getString("style_type")!=null&&item.getString("style_type").equals("pintu")){
                                item.put("_type","pintu");
                            }
                        }
                        return TypeBean.parseList(ja.toJSONString(), ShowItem.class);
                    }else{
                        return null;
                    }

                }
                return null;
            }
        });
        listView.setAdapter(adapter);


        // The empty-state layout sits inside its own header view and stays hidden until page 1
        // loads empty or fails.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view,null);
        emptyView = (LinearLayout) head.findViewById(R.id.emptylayout);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.list_empty_image);
        TextView tv = (TextView) emptyView.findViewById(R.id.list_empty_text);
        iv.setImageResource(R.drawable.exception_no_content);
        tv.setText("还没有内容哦~");
        emptyView.setVisibility(View.GONE);
        adapter.set("isShowLine", "true");
        View active = LayoutInflater.from(getActivity()).inflate(R.layout.component_item, null);
        ((TextView) active.findViewById(R.id.name)).setText("活跃用户");
        // Opens the active-user list for the same topic_id.
        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(getActivity(), "activeUserList?topic_id=" + getArguments().getString("topic_id"));
            }
        });
        // The active-users header is added first, so it appears above the empty-state header.
        listView.addHeaderView(active);
        listView.addHeaderView(head);

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int i) {
                if(task.getResult().success()){
                    // Only page 1 decides the empty state. A success with no items shows it, a
                    // success with items hides it, and a failure shows it. Failures or empty
                    // results on later pages leave it unchanged.
                    if(i == 1){
                        if(task.getResult().getList() == null || task.getResult().getList().size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    if(i == 1){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // The callback is registered before this first refresh, so the result of the first load
        // reaches it.
        adapter.refresh();
        listView.setAutoLoad();

    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
