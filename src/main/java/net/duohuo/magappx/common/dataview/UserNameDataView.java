/*
 * Shows a user's name: bold in the VIP colour when isVip is "1". Otherwise it is normal weight, in
 * the user's default name colour or black when that is empty.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * 用户名: bold in the VIP colour for a VIP, else in the user's default colour.
 */
public class UserNameDataView extends DataView<User> {

    public UserNameDataView(Context context, View nameBox) {
        super(context, nameBox);
    }

    @Override
    public void bindView(User user) {
        TextView name = getRootView().findViewById(R.id.name);
        if (user == null) {
            // A null user only clears the text. The typeface and colour from the previous user
            // stay.
            name.setText("");
            return;
        }
        boolean vip = "1".equals(user.getIsVip());
        name.setText(user.getName());
        name.setTypeface(Typeface.defaultFromStyle(vip ? Typeface.BOLD : Typeface.NORMAL));
        // VIP wins over any default colour. For a non-VIP with an empty colour the name is black,
        // and otherwise the colour string is parsed.
        name.setTextColor(vip ? ContextCompat.getColor(context, R.color.vip_color)
                : TextUtils.isEmpty(user.getDefaultNameColor()) ? ContextCompat.getColor(context, R.color.black)
                : SafeJsonUtil.parseColor(user.getDefaultNameColor()));
    }
}
