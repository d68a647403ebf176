// Stand-in for the maker's framework (net.duohuo.core): a list adapter that shows each item in a DataView.
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.duohuo.core.dataview.DataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final Class<? extends DataView> dataViewClass;
    private final List<T> values = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public BeanAdapter(Context context, Class<? extends DataView> dataViewClass) {
        this.context = context;
        this.dataViewClass = dataViewClass;
    }

    public interface OnItemClickListener {
        void onItemClick(Object data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** A value shared by all the DataViews. */
    public void set(String key, Object value) {
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }

    public List<T> getValues() {
        return values;
    }

    public void addAll(List<T> list) {
        values.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        values.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataView<T> dataView = convertView == null ? null : (DataView<T>) convertView.getTag();
        if (dataView == null) {
            try {
                dataView = dataViewClass.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            dataView.getRootView().setTag(dataView);
        }
        dataView.onItemClickListener = onItemClickListener;
        dataView.setAdapter(this, position);
        dataView.setData(values.get(position));
        if (onItemClickListener != null) {
            dataView.getRootView().setOnClickListener(v -> onItemClickListener.onItemClick(values.get(position), position));
        }
        return dataView.getRootView();
    }
}
