/*
 * List adapter that shows a single hint row in place of data when there are no values. The hint
 * text and an optional picture come from values set under EMPTY_KEY_HINT and EMPTY_KEY_PIC. A list
 * with no url counts as local and shows the hint as soon as it is empty; a remote list shows the
 * hint only once isLoaded reports true.
 */
package net.duohuo.magappx.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * 列表为空时显示一行提示 (set(EMPTY_KEY_HINT, "…"))
 */
public class IncludeEmptyAdapter<T> extends DataPageAdapter<T> {
    /**
     * The value under this key is shown through toString; null shows an empty row.
     */
    public static final String EMPTY_KEY_HINT = "empty_hint";
    /**
     * The value under this key must be an Integer drawable resource id, drawn above the hint.
     */
    public static final String EMPTY_KEY_PIC = "empty_pic";
    private final boolean local;

    public IncludeEmptyAdapter(Context context, String url, Class<T> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, url, beanClass, dataViewClass);
        // A null or empty url marks the list as local, with no load to wait for.
        local = url == null || url.isEmpty();
    }

    /** A list in the Fragment, whose rows may ask it whether it shows. */
    public IncludeEmptyAdapter(Context context, String url, Class<T> beanClass, Class<? extends DataView> dataViewClass, Fragment fragment) {
        this(context, url, beanClass, dataViewClass);
        this.fragment = fragment;
    }

    private boolean showEmpty() {
        // Remote lists must not show the hint while the first page is still loading.
        return getValues().isEmpty() && (local || isLoaded());
    }

    @Override
    public int getCount() {
        // One row is reported when empty, so the hint has a position to occupy.
        return showEmpty() ? 1 : super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // A separate type keeps ListView from recycling the hint view as a data row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!showEmpty()) {
            return super.getView(position, convertView, parent);
        }
        TextView hint = new TextView(context);
        // The height is 200dp in pixels; for example, density 3 gives 600.
        hint.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (context.getResources().getDisplayMetrics().density * 200)));
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(context.getResources().getColor(R.color.grey_light));
        Object text = get(EMPTY_KEY_HINT);
        hint.setText(text == null ? "" : text.toString());
        if (get(EMPTY_KEY_PIC) != null) {
            hint.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) get(EMPTY_KEY_PIC), 0, 0);
        }
        return hint;
    }
}
