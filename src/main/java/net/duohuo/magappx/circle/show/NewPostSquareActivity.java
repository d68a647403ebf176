/*
 * Reuses FriendDynamicActivity's feed screen, opened by the "newPostSquare" scheme, and only swaps
 * in a fixed server address through url().
 */
package net.duohuo.magappx.circle.show;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.main.user.FriendDynamicActivity;

/**
 * 最新动态广场: every post, newest first.
 */
@SchemeName("newPostSquare")
public class NewPostSquareActivity extends FriendDynamicActivity {

    @Override
    protected String url() {
        return "https://app.demo-host.example/mag/circle/v2/show/contentNew";
    }
}
