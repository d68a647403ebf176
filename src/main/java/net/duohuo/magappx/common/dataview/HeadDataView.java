/*
 * Binds a user to a head box: the avatar is loaded as a circle, and the certification badge
 * appears over it.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * 头像: the user's head as a circle and their certification badge.
 */
public class HeadDataView extends DataView<User> {

    public HeadDataView(Context context, View headBox) {
        super(context, headBox);
    }

    @Override
    public void bindView(User user) {
        ((FrescoImageView) getRootView().findViewById(R.id.head)).loadCircleView(user == null ? null : user.getHead(), R.drawable.default_avatar, true);
        FrescoImageView tag = getRootView().findViewById(R.id.head_tag);
        // The badge shows only when there is a user with a certification picture; otherwise it is
        // hidden.
        tag.setVisibility(user == null || user.getCertPicUrl() == null ? View.GONE : View.VISIBLE);
        tag.loadView(user == null ? null : user.getCertPicUrl(), R.color.image_def);
    }
}
