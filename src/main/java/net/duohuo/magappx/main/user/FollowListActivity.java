package net.duohuo.magappx.main.user;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.API;

/**
 * 我的关注: the users I follow; a tap opens that user's home.
 */
@SchemeName("followlist")
public class FollowListActivity extends FansListActivity {

    @Override
    protected String url() {
        return API.User.followList;
    }
}
