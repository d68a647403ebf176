package net.duohuo.magappx.main.user;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.API;

/**
 * 我的粉丝: the users who follow me; a tap opens that user's home.
 */
@SchemeName("fanslist")
public class FansListActivity extends AtFansActivity {

    @Override
    protected String url() {
        return API.User.fansList;
    }

    @Override
    protected void onPick(JSONObject user) {
        UrlSchemeProxy.userHome(getActivity()).userId(user.getString("user_id")).go();
    }
}
