/*
 * Draws an active-users row: bindView adds one TextView per entry of the data's "list" array, and
 * a tap on the row opens the "activeUserList" scheme, which ActiveUserActivity declares, with the
 * bound circle_id.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * 活跃用户: the names in its "list"; a tap opens the circle's ranking.
 */
public class ActiveUserDataView extends DataView<JSONObject> {

    public ActiveUserDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.circle_active_user, null));
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData is read at tap time, so the link follows whatever data was bound last.
                UrlScheme.toUrl(v.getContext(), "activeUserList?circle_id=" + SafeJsonUtil.getString(getData(), "circle_id"));
            }
        });
    }

    @Override
    public void bindView(JSONObject data) {
        LinearLayout users = getRootView().findViewById(R.id.list);
        // Cleared first so that a second bind replaces the names instead of adding them after the
        // old ones.
        users.removeAllViews();
        JSONArray list = SafeJsonUtil.getJSONArray(data, "list");
        // A missing "list" leaves the row empty; each name gets 24 pixels of right padding as
        // spacing.
        for (int i = 0; list != null && i < list.size(); i++) {
            TextView name = new TextView(context);
            name.setPadding(0, 0, 24, 0);
            name.setText(SafeJsonUtil.getString(list.getJSONObject(i), "name"));
            users.addView(name);
        }
    }
}
