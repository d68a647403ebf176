/*
 * Fills a user home tab with that user's posts from the user dynamic endpoint. The posts are read
 * as FriendDynamicBean and drawn by FriendDynamicDataView, the same pairing the friend feed screen
 * uses.
 */
package net.duohuo.magappx.main.user.fragment;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;

/**
 * 用户动态
 */
public class UserDynamicFragment extends UserTabFragment {

    @Override
    protected String url() {
        return API.User.userDynamic;
    }

    @Override
    protected Class<?> beanClass() {
        return FriendDynamicBean.class;
    }

    @Override
    protected Class<? extends DataView> dataViewClass() {
        return FriendDynamicDataView.class;
    }
}
