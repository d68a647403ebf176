package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * 底部操作菜单: its rows (views added, then items) over "取消"; a tapped item closes it and tells its row's index.
 */
public class ActionSheet implements View.OnClickListener {
    private final Context context;
    private final LinearLayout rows;
    private Dialog dialog;
    private OnActionClickListener<Integer> onActionClickListener;

    public interface OnActionClickListener<T> {
        void onAction(T tag);
    }

    public ActionSheet(Context context) {
        this.context = context;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundResource(R.color.white);
    }

    /** A row that shows a view (e.g. a header). */
    public void addItemView(View view) {
        rows.addView(view);
    }

    public void setItems(String... items) {
        for (String item : items) {
            setItems(item, true);
        }
    }

    /** A row with the text, tappable when clickable is true. */
    public void setItems(String item, boolean clickable) {
        final int index = rows.getChildCount();
        rows.addView(row(item, clickable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onActionClickListener != null) {
                    onActionClickListener.onAction(index);
                }
            }
        } : null));
    }

    private View row(String text, View.OnClickListener listener) {
        View row = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, rows, false);
        ((TextView) row.findViewById(R.id.name)).setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    /** A tapped row view added with a tag ("0", "1", …) closes the sheet and tells its tag. */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (onActionClickListener != null) {
            onActionClickListener.onAction(Integer.valueOf(String.valueOf(v.getTag())));
        }
    }

    public void setOnActionClickListener(OnActionClickListener<Integer> listener) {
        this.onActionClickListener = listener;
    }

    public void show(Activity activity) {
        dialog = new Dialog(activity);
        rows.addView(row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(rows);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }
}
