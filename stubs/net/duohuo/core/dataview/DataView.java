// Stand-in for the maker's framework (net.duohuo.core): a view bound to one item of data.
package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.core.adapter.BeanAdapter;

import butterknife.ButterKnife;

public abstract class DataView<T> {
    protected Context context;
    public BeanAdapter.OnItemClickListener onItemClickListener;
    private View rootView;
    private T data;
    private int position;
    private BeanAdapter adapter;
    private androidx.fragment.app.Fragment fragment;
    private final java.util.Map<String, Object> extras = new java.util.HashMap<>();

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
    public androidx.fragment.app.Fragment getFragment() {
        if (fragment == null && adapter instanceof net.duohuo.core.adapter.DataPageAdapter) {
            return ((net.duohuo.core.adapter.DataPageAdapter) adapter).getFragment();
        }
        return fragment;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BeanAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    public void setAdapter(BeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
