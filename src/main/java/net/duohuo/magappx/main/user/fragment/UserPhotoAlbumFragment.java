/*
 * Fills a user home tab with the user's posts from the user photo endpoint, read as ShowItem and
 * drawn by ShowItemDataView, with paging from UserTabFragment.
 */
package net.duohuo.magappx.main.user.fragment;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;

/**
 * 用户相册: the posts with pictures
 */
public class UserPhotoAlbumFragment extends UserTabFragment {

    @Override
    protected String url() {
        return API.User.userPhoto;
    }

    @Override
    protected Class<?> beanClass() {
        return ShowItem.class;
    }

    @Override
    protected Class<? extends DataView> dataViewClass() {
        return ShowItemDataView.class;
    }
}
