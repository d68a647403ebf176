// Stand-in for the maker's framework (net.duohuo.core): a view bound to one item of data.
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

public abstract class DataView<T> {
    protected Context context;
    public BeanAdapter.OnItemClickListener onItemClickListener;
    private View rootView;
    private T data;
    private int position;
    private BeanAdapter adapter;
    private Fragment fragment;
    private final Map<String, Object> extras = new HashMap<>();

    public DataView(Context context) {
        this.context = context;
    }

    /** Binds into the views of parent. */
    public DataView(Context context, View parent) {
        this(context);
        setView(parent);
    }

    public void setView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
    }

    public abstract void bindView(T data);

    /** Shows the data; a view given data is shown (a view hides itself in bindView when it has nothing to show). */
    public void setData(T data) {
        this.data = data;
        if (data != null && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        bindView(data);
    }

    public T getData() {
        return data;
    }

    /** Shows the data again after it changed. */
    public void notifyChange() {
        bindView(data);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    /** A value given to this view (or, when it has none, to its adapter). */
    public Object get(String key) {
        return extras.containsKey(key) || adapter == null ? extras.get(key) : adapter.get(key);
    }

    public void set(String key, Object value) {
        extras.put(key, value);
    }

    public int getPosition() {
        return position;
    }

    /** The Fragment whose list shows this view, if any. */
    public Fragment getFragment() {
        if (fragment == null && adapter instanceof DataPageAdapter) {
            return ((DataPageAdapter) adapter).getFragment();
        }
        return fragment;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BeanAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setAdapter(BeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
