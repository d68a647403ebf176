package net.duohuo.magappx.chat.activity;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.main.user.FriendDynamicActivity;

/**
 * 附近: the posts made with a place, newest first.
 */
@SchemeName("nearBy")
public class NearByActivity extends FriendDynamicActivity {

    @Override
    protected String url() {
        return "https://app.demo-host.example/mag/circle/v2/show/localCircle";
    }
}
