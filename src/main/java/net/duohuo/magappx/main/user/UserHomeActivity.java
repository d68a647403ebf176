/*
 * Fetches the profile of the intent's "userId" when the screen is created. On success it adds
 * UserHomeFragment with the raw response text. Later fetches, from a pull on the sticky header or
 * after a profile edit, send the response into that same fragment instead. The "first" flag
 * chooses between these two paths. The fragment field is set only by the first successful fetch,
 * and the refresh listener is attached only then. onActivityResult ignores results that are not
 * RESULT_OK and sends each known request code either to the fragment or to a refetch.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.user.fragment.UserHomeFragment;

/**
 * 用户主页: fetches the profile of "userId" and shows it in UserHomeFragment; a pull on its header fetches the profile
 * and the current tab again.
 */
@SchemeName("userHome")
public class UserHomeActivity extends MagBaseActivity {
    private String userId;
    private UserHomeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        userId = getIntent().getStringExtra("userId");
        loadUser(true);
    }

    private void loadUser(final boolean first) {
        Net net = Net.url(API.User.userInfo);
        net.param("user_id", userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a refetch can end a pull. The shared static isLoading is cleared before the
                // success check, so a failed refresh still closes the header once, showing "刷新失败".
                if (!first && RefreshScollStickyNavLayout.isLoading) {
                    RefreshScollStickyNavLayout.isLoading = false;
                    ((StickyNavLayout) findViewById(R.id.sticky)).onTopBack(true, result.success() ? "刷新完成" : "刷新失败");
                }
                if (!result.success()) {
                    // If the first fetch fails, no fragment is added and no refresh listener is
                    // attached.
                    return;
                }
                if (first) {
                    fragment = new UserHomeFragment();
                    Bundle args = new Bundle();
                    args.putString("userid", userId);
                    args.putString("userInfor", result.plain());
                    fragment.setArguments(args);
                    // commitNow adds the fragment synchronously, so it is in place before the
                    // refresh listener below is attached.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
                    ((StickyNavLayout) findViewById(R.id.sticky)).setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            // A pull refetches the profile and also asks the fragment of the
                            // current pager tab to refresh. The adapter check skips that step
                            // while the pager has no adapter.
                            updateUserInfor();
                            ViewPager pager = findViewById(R.id.id_stickynavlayout_viewpager);
                            if (pager.getAdapter() != null) {
                                ((BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).refresh();
                            }
                        }
                    });
                } else {
                    // A refetch passes the same JSON text both to the fragment's head part and to
                    // its profile part.
                    fragment.updateHead(result.plain());
                    fragment.upDateUserInfor(result.plain());
                }
            }
        });
    }

    /** Reads the profile again (after a follow, an edit). */
    public void updateUserInfor() {
        loadUser(false);
    }

    /** Chats with this user. */
    public void chatLayoutClick(View view) {
        // Opens the chat scheme with this screen's user id as its parameter.
        UrlScheme.toUrl(this, "chat?userId=" + userId);
    }

    /** Edits my profile. */
    public void onEdit() {
        startActivityForResult(new Intent(this, UserhomeManageActivity.class), IntentUtils.code_edit_user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes 4097 and 4098 go to the fragment's head handler, the background camera or
        // pick codes go to its background handler, and a finished profile edit triggers a refetch.
        if (requestCode == 4097 || requestCode == 4098) {
            fragment.onHeadActivityResult(requestCode, data);
        } else if (requestCode == IntentUtils.code_bg_came || requestCode == IntentUtils.code_bg_pick) {
            fragment.onHeadBgActivityResult(requestCode, data);
        } else if (requestCode == IntentUtils.code_edit_user) {
            updateUserInfor();
        }
    }
}
