package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 拼图样式的一行: the same card, its pictures side by side.
 */
public class ShowJigsawViewHolder extends ShowFriendsViewHolder {

    public ShowJigsawViewHolder(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }
}
