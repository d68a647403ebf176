// Stand-in for the maker's framework (net.duohuo.core): a list adapter that shows each item in a DataView.
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanAdapter<T> extends BaseAdapter {
    protected final Context context;
    private static final Map<String, Class<? extends DataView>> types = new HashMap<>();
    private final Class<? extends DataView> dataViewClass;
    private final List<T> values = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    protected Fragment fragment;
    /** The type of a TypeBean item that has none of its own. */
    protected String defaultType;

    public BeanAdapter(Context context, Class<? extends DataView> dataViewClass) {
        this.context = context;
        this.dataViewClass = dataViewClass;
    }

    /** The DataView that shows the TypeBean items of a type. */
    public static void registerType(String type, Class<? extends DataView> dataViewClass) {
        types.put(type, dataViewClass);
    }

    /** The DataView class of an item: its registered type's for a TypeBean, else the adapter's own. */
    protected Class<? extends DataView> dataViewClass(Object item) {
        if (item instanceof TypeBean) {
            String type = ((TypeBean) item).getType();
            Class<? extends DataView> c = types.get(type == null ? defaultType : type);
            if (c != null) {
                return c;
            }
        }
        return dataViewClass;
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
        Object item = values.get(position);
        Class<? extends DataView> viewClass = dataViewClass(item);
        DataView<Object> dataView = convertView == null ? null : (DataView<Object>) convertView.getTag();
        if (dataView == null || dataView.getClass() != viewClass) {
            try {
                dataView = viewClass.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            dataView.getRootView().setTag(dataView);
        }
        dataView.onItemClickListener = onItemClickListener;
        dataView.setAdapter(this, position);
        dataView.setData(item instanceof TypeBean ? ((TypeBean) item).getData() : item);
        if (onItemClickListener != null) {
            dataView.getRootView().setOnClickListener(v -> onItemClickListener.onItemClick(values.get(position), position));
        }
        return dataView.getRootView();
    }
}
