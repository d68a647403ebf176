/*
 * Tests the user home and the screens reached from it, using a stub backend. setUp starts the
 * server, signs in the author, uploads a picture, and publishes one post that carries it as an
 * attachment, so every test begins with that single post. Tests then usually sign in as another
 * user and open the author's home by link. They check following and unfollowing, a private
 * profile, the friend feed's like, a pull that fails and then succeeds, the header scrolling
 * before the list, the fans and follows lists, and group creation.
 */
package net.duohuo.magappx.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    BackendServer server;
    /**
     * The author's user id from signIn, used in home links and in the server's follow records.
     */
    int author;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        author = Robo.signIn("author");
        String file = Robo.upload(Robo.picture("notes.jpg"));
        // attach_infos carries the uploaded file's id at price 0; the friend feed later shows the
        // file name from this attachment.
        Robo.publish("circle_id", "1", "content", "作者的动态", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":0}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherUsersHomeShowsTheirPostsAndFollowsThem() throws Exception {
        int reader = Robo.signIn("reader");
        Activity home = Robo.open("userHome?userId=" + author);
        Robo.waitFor(() -> home.findViewById(R.id.edit_info) != null && home.findViewById(R.id.edit_info).isShown());
        assertEquals("暂无签名", text(home, R.id.signature).getText().toString());
        assertEquals("+关注", text(home, R.id.edit_info).getText().toString());
        ViewPager pager = home.findViewById(R.id.id_stickynavlayout_viewpager);
        Robo.waitFor(() -> Robo.withText(pager, "作者的动态") != null);
        // The sticky header starts unscrolled.
        assertEquals(0, home.findViewById(R.id.sticky).getScrollY());

        for (String[] card : new String[][]{{"好友动态", "FriendDynamicActivity"}, {"附近", "NearByActivity"}, {"最新动态", "NewPostSquareActivity"}}) {
            Robo.tap(home.getWindow().getDecorView(), card[0]);
            // getNextStartedActivity consumes the recorded intent, so each loop pass checks only
            // the activity its own tap started.
            assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(card[1]));
        }
        Robo.click(home.findViewById(R.id.edit_info));
        // The button text and the follow count change together once the server has accepted the
        // follow.
        Robo.waitFor(() -> "已关注".equals(text(home, R.id.edit_info).getText().toString()) && "1".equals(text(home, R.id.follow).getText().toString()));
        assertTrue(server.follows.get(reader).contains(author));

        Robo.click(home.findViewById(R.id.edit_info));
        // Unfollowing goes through a dialog, and the confirming option is tapped there.
        Robo.click(Robo.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消关注"));
        Robo.waitFor(() -> "+关注".equals(text(home, R.id.edit_info).getText().toString()) && "0".equals(text(home, R.id.follow).getText().toString()));
        assertTrue(server.follows.get(reader).isEmpty());
    }

    @Test
    public void aPrivateProfileShowsItsText() throws Exception {
        // The author's server record is marked private and given a description, which the home
        // shows in place of the posts pager.
        server.users.get("author").put("privacy", "1");
        server.users.get("author").put("privacy_des", "主人设置了隐私");
        Robo.signIn("reader");
        Activity home = Robo.open("userHome?userId=" + author);
        Robo.waitFor(() -> home.findViewById(R.id.privacy_des) != null && home.findViewById(R.id.privacy_des).isShown());
        assertEquals("主人设置了隐私", text(home, R.id.privacy_des).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.id_stickynavlayout_viewpager).getVisibility());

        // left right after the header shows: its delayed sizing comes to nothing
        ActivityController<?> again = Robolectric.buildActivity(
                UserHomeActivity.class, UrlScheme.toIntent(home, "userHome?userId=" + author)).setup();
        Robo.waitFor(() -> again.get().findViewById(R.id.privacy_des) != null);
        // The second screen is destroyed right after its header appears; the 200 ms of looper time
        // then runs its delayed sizing after destruction, and the test passes if nothing throws.
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void theFriendFeedShowsAFriendsPostAndCountsItsLike() throws Exception {
        int reader = Robo.signIn("reader");
        // The reader follows the author, so the friend feed includes the author's post.
        server.follows.put(reader, new HashSet<>(Collections.singletonList(author)));
        Activity feed = Robo.start(new Intent(RuntimeEnvironment.getApplication(), FriendDynamicActivity.class));
        ListView list = feed.findViewById(R.id.listview);
        Robo.waitFor(() -> Robo.withText(list, "作者的动态") != null);
        assertTrue(Robo.texts(list).contains("0阅读·0评论"));
        assertTrue(Robo.texts(list).contains("notes.jpg"));
        Robo.click(list.findViewById(R.id.applaudbox));
        Robo.waitFor(() -> "1".equals(text(feed, R.id.applauds_count).getText().toString()));
        // The first applaud record in the server's collection now holds exactly one user.
        assertEquals(1, server.applauds.values().iterator().next().size());
    }

    @Test
    public void aPullAsksTheHomeAgainAndAListScrollMovesTheHeaderFirst() throws Exception {
        Robo.signIn("reader");
        Activity home = Robo.open("userHome?userId=" + author);
        // The value in the click view reads 1 after the first load and 2 after the successful
        // pull, so a second load of the home is counted.
        Robo.waitFor(() -> text(home, R.id.click) != null && "1".equals(text(home, R.id.click).getText().toString()));
        assertTrue(Robo.texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("粉丝", "关注", "访客")));
        assertEquals("author", text(home, R.id.name).getText().toString());
        StickyNavLayout sticky = home.findViewById(R.id.sticky);
        // Removing the author from the server makes the refresh request fail; the record is put
        // back before the retry.
        com.alibaba.fastjson.JSONObject user = server.users.remove("author");
        // A full pull followed by a release at the full fraction, as in the layout's own test.
        sticky.onUpdateTop(1f);
        sticky.onTopUp(1f);
        Robo.waitFor(() -> "刷新失败".equals(text(home, R.id.tips).getText().toString()));
        server.users.put("author", user);
        sticky.onUpdateTop(1f);
        sticky.onTopUp(1f);
        Robo.waitFor(() -> "2".equals(text(home, R.id.click).getText().toString()) && "刷新完成".equals(text(home, R.id.tips).getText().toString()));

        ViewPager pager = home.findViewById(R.id.id_stickynavlayout_viewpager);
        Robo.waitFor(() -> Robo.withText(pager, "作者的动态") != null);
        View list = Robo.withClass(pager, ListView.class);
        // Touching 5 px above the first row's bottom makes the press land on a row.
        int y = ((ListView) list).getChildAt(0).getBottom() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 20 px upward, 16 ms apart, followed by the lift at 176 ms, 200 px above
            // the start.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 50, y - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, 50, y - 200, 0));
        // The upward drag on the list first scrolls the sticky layout's header out of view.
        assertTrue(sticky.getScrollY() > 0);
    }

    @Test
    public void myFansAndFollowsOpenTheirHomesAndTheGroupCardCreatesAGroup() throws Exception {
        int reader = Robo.signIn("reader");
        // Mutual follows give the author one fan and one followed user, both the reader.
        server.follows.put(reader, Collections.singleton(author));
        server.follows.put(author, Collections.singleton(reader));
        Robo.signIn("author");
        Activity home = Robo.open("userHome?userId=" + author);
        Robo.waitFor(() -> text(home, R.id.follow) != null && "1".equals(text(home, R.id.follow).getText().toString()));
        // The follow and attend views each open a list with a single user; tapping that user
        // starts a home whose userId is the reader's.
        for (int id : new int[]{R.id.follow, R.id.attend}) {
            Robo.click(home.findViewById(id));
            Activity users = Robo.start(shadowOf(home).getNextStartedActivity());
            ListView list = users.findViewById(R.id.listview);
            Robo.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            shadowOf(list).performItemClick(0);
            assertEquals(String.valueOf(reader), shadowOf(users).getNextStartedActivity().getStringExtra("userId"));
        }

        Robo.tap(home.getWindow().getDecorView(), "群聊");
        // The group card's activity is recorded asynchronously. peek waits for it without
        // consuming it, so getNextStartedActivity can take it next.
        Robo.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity group = Robo.start(shadowOf(home).getNextStartedActivity());
        assertTrue(Robo.texts(group.getWindow().getDecorView()).contains("已创建0个群，最多可创建3个"));
        ((EditText) group.findViewById(R.id.name)).setText("摄影群");
        Robo.click(group.findViewById(R.id.navi_action_text));
        // After a group is created, the creation screen finishes itself.
        Robo.waitFor(group::isFinishing);
        Activity again = Robo.open("userHome?userId=" + author);
        // A freshly opened home lists the new group.
        Robo.waitFor(() -> Robo.withText(again.getWindow().getDecorView(), "摄影群") != null);
    }
}
