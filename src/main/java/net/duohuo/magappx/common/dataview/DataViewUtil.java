/*
 * Adds one row per home component from a JSON array to a vertical layout. Each row shows the
 * component's "title", and a tap opens its "link" through UrlScheme.
 */
package net.duohuo.magappx.common.dataview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * 首页组件: one row per component, its title; a tap opens its link.
 */
public class DataViewUtil {

    /**
     * Rows are appended after the layout's current children, so calling this twice shows every row
     * twice.
     */
    public static void addView(LinearLayout layout, JSONArray components) {
        for (int i = 0; i < components.size(); i++) {
            final JSONObject component = components.getJSONObject(i);
            View row = LayoutInflater.from(layout.getContext()).inflate(R.layout.component_item, layout, false);
            ((TextView) row.findViewById(R.id.name)).setText(SafeJsonUtil.getString(component, "title"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from the component when tapped; the row shows only the
                    // title.
                    UrlScheme.toUrl(v.getContext(), SafeJsonUtil.getString(component, "link"));
                }
            });
            layout.addView(row);
        }
    }
}
