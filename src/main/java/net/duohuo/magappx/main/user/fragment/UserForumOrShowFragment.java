/*
 * Fills a user home tab with the user's posts from the user show endpoint, read as ShowItem and
 * drawn by ShowItemDataView. Paging and the user_id parameter come from UserTabFragment.
 */
package net.duohuo.magappx.main.user.fragment;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;

/**
 * 用户帖子 (config_id 3 forum, 4 show)
 */
public class UserForumOrShowFragment extends UserTabFragment {

    @Override
    protected String url() {
        return API.User.userShow;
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
