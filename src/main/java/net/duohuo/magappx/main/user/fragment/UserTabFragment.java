/*
 * Base class for the user home tabs. Each subclass names an endpoint, a bean class and a DataView
 * class. onCreateView builds a paged IncludeEmptyAdapter from them, passes the "userid" argument
 * as user_id and starts the first load. getAdapter and refresh hand that adapter to the host, so
 * both need onCreateView to have run first.
 */
package net.duohuo.magappx.main.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 用户主页的一个标签: the user's items ("userid" argument) from url, page by page, each in a DataView.
 */
public abstract class UserTabFragment extends BaseFragment {
    /**
     * Created in onCreateView and replaced each time the view is rebuilt; it is null before the
     * first build.
     */
    private IncludeEmptyAdapter<?> adapter;

    protected abstract String url();

    protected abstract Class<?> beanClass();

    protected abstract Class<? extends DataView> dataViewClass();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MagListView listView = (MagListView) inflater.inflate(R.layout.include_listview, container, false);
        adapter = new IncludeEmptyAdapter<>(getActivity(), url(), beanClass(), dataViewClass(), this);
        // The argument key is "userid", while the request parameter is "user_id".
        adapter.param("user_id", getArguments().getString("userid"));
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无内容");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
        return listView;
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }
}
