/*
 * Tests the app's feed screens under Robolectric against a stub backend: show lists that page on
 * scrolling, a circle's newest list, the video waterfall, the most-liked list, and the topic
 * screens. Each test gets a fresh stub server in setUp and stops it in tearDown. Tests publish
 * posts through Robo, open a screen by its link, and wait on what the UI shows. The touch helpers
 * send synthetic down, move and up events and advance the main looper after each one, so the
 * refresh header's text and height can be checked between steps. pullBrings combines these: it
 * publishes a post, drags 400 px, checks the header, lifts the finger, and waits for the new post
 * to appear.
 */
package net.duohuo.magappx.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.circle.show.RecommendTopicListActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import magapp.stub.BackendServer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * Stub backend that every test uses; setUp replaces it and tearDown stops it, so records such
     * as applauds start fresh in each test.
     */
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    /** The rows of a list behind its refresh header and header views. */
    private int rows(RecyclerView list) {
        // The outer LRecyclerViewAdapter also counts the refresh header and header views, so only
        // the inner adapter's count matches the posts. The cast throws ClassCastException if the
        // list holds any other adapter.
        return ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    @Test
    public void theShowListLoadsTenThenTheRestOnScrolling() throws Exception {
        Robo.signIn("author");
        // Twelve posts are published so the first page fills at 10 and a second load is needed for
        // the last two.
        for (int i = 1; i <= 12; i++) {
            Robo.publish("circle_id", "1", "content", "第" + i + "条");
        }
        Activity a = Robo.open("showNewGridlist?cat_id=1&circle_id=1&style_type=normal");
        RecyclerView list = list(a);
        Robo.waitFor(() -> rows(list) == 10);
        View row = Robo.withText(list, "第12条");
        // Climbs from the matched text view to the list's direct child, which is the whole row, so
        // its width can be compared with the list's.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals(list.getWidth(), row.getWidth());
        // The last position of the outer adapter includes the wrapper rows, so scrolling there
        // reaches the end of the list and brings the remaining 2 posts, for 12 in all.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Robo.waitFor(() -> rows(list) == 12);
    }

    private String title(Activity a) {
        return ((TextView) a.findViewById(R.id.navi_title)).getText().toString();
    }

    @Test
    public void aCirclesNewestRowListsItsOwnPostsUnderItsName() throws Exception {
        server.addCircle("1", "旅行圈");
        server.addCircle("8", "摄影圈");
        Robo.signIn("author");
        Robo.publish("circle_id", "1", "content", "西湖");
        String id = Robo.publish("circle_id", "8", "content", "夜景");
        // The link comes from the circle object in the second post's content detail, so the screen
        // opened is circle 8, and its title must be that circle's name rather than circle 1's.
        Activity circle = Robo.open(Robo.call(API.Show.contentDetail, "content_id", id).getData().getJSONObject("circle").getString("link"));
        assertEquals("摄影圈", title(circle));
        Robo.waitFor(() -> Robo.withText(circle.getWindow().getDecorView(), "最新动态") != null);
        Robo.tap(circle.getWindow().getDecorView(), "最新动态");
        // Robolectric only records a started intent, so the newest list is launched explicitly
        // from the recorded intent.
        Activity newest = Robo.start(shadowOf(circle).getNextStartedActivity());
        RecyclerView list = list(newest);
        // Exactly one row means the post published in circle 1 is left out of circle 8's list.
        Robo.waitFor(() -> rows(list) == 1);
        assertEquals("摄影圈", title(newest));
        assertTrue(Robo.texts(list).contains("夜景"));
        // With rows present and no refresh running, both the empty view and the refresh header
        // must measure zero height.
        assertEquals(0, list.findViewById(R.id.listview_empty).getHeight());
        assertEquals(0, ((LRecyclerView) list).getRefreshHeader().getHeaderView().getHeight());
    }

    @Test
    public void anEmptyShowListSaysSo() throws Exception {
        Activity a = Robo.open("showNewGridlist?cat_id=2&style_type=normal");
        // No signIn runs before this open, so the list is expected to show the sign-in prompt text
        // instead of rows.
        Robo.waitFor(() -> Robo.texts(a.getWindow().getDecorView()).contains("您还没有登录哦~"));
    }

    /** One touch event on the list at (x, y), then 50 ms of the main looper. */
    private void touch(RecyclerView list, int action, float x, float y) {
        // The same timestamp serves as down time and event time for this single event.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        // Advancing the looper clock by 50 ms runs callbacks that are due, so delayed header
        // updates happen before the next event is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger pressed at (x, y) on the list and moved by dy in steps, not lifted yet. */
    private void drag(RecyclerView list, float x, float y, float dy) {
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of dy/10 each; with dy = 400 the finger passes y+40, y+80, … and ends exactly
        // at y+400.
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
    }

    /** A whole drag by dy from (x, y); answers the refresh header's text once the finger is lifted (加载中... if it refreshes). */
    private String pull(RecyclerView list, float x, float y, float dy) {
        drag(list, x, y, dy);
        touch(list, MotionEvent.ACTION_UP, x, y + dy);
        // The refresh header's view is itself the TextView whose text is read.
        return ((TextView) ((LRecyclerView) list).getRefreshHeader().getHeaderView()).getText().toString();
    }

    /** Answers the list's first row that has a height (the refresh header's band while it loads), once laid out at the top. */
    private View firstRow(RecyclerView list) throws Exception {
        // Waits until no layout is pending, so findViewByPosition reflects the current positions.
        Robo.waitFor(() -> !list.isLayoutRequested());
        View first = null;
        // Stops at the first position that has a laid-out view with nonzero height. Null views and
        // zero-height views, such as a collapsed header, are passed over. If no position
        // qualifies, first stays null and the getTop call below throws NullPointerException.
        for (int position = 0; position < list.getAdapter().getItemCount() && (first == null || first.getHeight() == 0); position++) {
            first = list.getLayoutManager().findViewByPosition(position);
        }
        // A top of 0 confirms the list is scrolled to its start.
        assertEquals(0, first.getTop());
        return first;
    }

    /** A pull from (x, y) past the threshold shows 松开加载 and brings the post added meanwhile (params as key, value, …, content last); the first row stays at the top. */
    private void pullBrings(RecyclerView list, float x, float y, String... post) throws Exception {
        // The varargs are key/value pairs with the content value last, so the final element is the
        // text to wait for.
        String added = post[post.length - 1];
        View header = ((LRecyclerView) list).getRefreshHeader().getHeaderView();
        View first = firstRow(list);
        assertEquals(0, header.getHeight());
        // Publishing before the drag means the refresh triggered by the release fetches this post.
        Robo.publish(post);
        // A 400 px drag is past the threshold; the header's height follows the full drag distance,
        // as the next assertions check.
        drag(list, x, y, 400);
        assertEquals("松开加载", ((TextView) header).getText().toString());
        // While the finger is down, the expanded header has become the first row with height.
        assertEquals(header, firstRow(list));
        assertEquals(400, header.getHeight());
        touch(list, MotionEvent.ACTION_UP, x, y + 400);
        assertEquals("加载中...", ((TextView) header).getText().toString());
        Robo.waitFor(() -> Robo.texts(list).contains(added));
        // Once loading ends, the first row with height is the same kind of view as before the
        // pull, and the header has collapsed back to 0.
        assertEquals(first.getClass(), firstRow(list).getClass());
        assertEquals(0, header.getHeight());
    }

    @Test
    public void theVideoWaterfallPlaysATappedVideo() throws Exception {
        Robo.signIn("author");
        // Only this post carries a video_url, and the waterfall is expected to list just that
        // post, as the single-row wait below shows.
        String id = Robo.publish("circle_id", "3", "content", "看视频", "video_url", server.putFile("v.mp4", new byte[8]));
        Robo.publish("circle_id", "3", "content", "没有视频");
        Activity a = Robo.open("showStaggeredVideolist?circle_id=3");
        assertEquals(FragmentDisplayActivity.class, a.getClass());
        RecyclerView list = list(a);
        Robo.waitFor(() -> rows(list) == 1);
        Robo.waitFor(() -> list.findViewById(R.id.layout) != null);
        list.findViewById(R.id.layout).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The contentId extra must match the published id, which is returned as a String and
        // parsed here.
        assertEquals(Integer.parseInt(id), play.getIntExtra("contentId", 0));
        // The third child serves only as a measure, to choose touch points inside a card.
        View card = list.getChildAt(2);
        // The first pull starts 10 px from the right edge and the second at the card's centre.
        // Both must refresh, and neither may start an activity (checked below), so a drag on a
        // card is not treated as a tap.
        pullBrings(list, list.getWidth() - 10, card.getHeight() / 2f, "video_url", server.putFile("x.mp4", new byte[8]), "circle_id", "3", "content", "又一个");
        pullBrings(list, card.getWidth() / 2f, card.getHeight() / 2f, "video_url", server.putFile("w.mp4", new byte[8]), "circle_id", "3", "content", "新视频");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLikeOnTheWaterfallCardIsCountedAndShown() throws Exception {
        // signIn returns the user id, which is then looked up in the server's applaud records.
        int me = Robo.signIn("reader");
        String id = Robo.publish("circle_id", "1", "content", "好看 #风景#");
        Activity a = Robo.open("showTopApplaudlist?topic_id=风景");
        RecyclerView list = list(a);
        Robo.waitFor(() -> list.findViewById(R.id.applaud_layout) != null);
        assertEquals(0, list.findViewById(R.id.listview_empty).getHeight());
        View like = list.findViewById(R.id.applaud_layout);
        assertEquals("赞", ((TextView) like.findViewById(R.id.click)).getText().toString());
        like.performClick();
        // The count changes to 1 right after the click, before the server has been checked, so the
        // card updates without waiting for the response.
        assertEquals("1", ((TextView) like.findViewById(R.id.click)).getText().toString());
        Robo.waitFor(() -> server.applauds.containsKey(id) && server.applauds.get(id).contains(me));
        // A second click on the same card removes the like; the server set empties and the label
        // returns.
        like.performClick();
        Robo.waitFor(() -> server.applauds.get(id).isEmpty());
        assertEquals("赞", ((TextView) like.findViewById(R.id.click)).getText().toString());
    }

    @Test
    public void theMostLikedListRefreshesOnAPullFromTheTopPastTheThresholdOnly() throws Exception {
        Robo.signIn("author");
        for (int i = 1; i <= 10; i++) {
            Robo.publish("circle_id", "1", "content", "第" + i + "条 #风景#");
        }
        Activity a = Robo.open("showTopApplaudlist?topic_id=风景");
        RecyclerView list = list(a);
        // More than 3 children ensures the list is tall enough for the scroll steps later in the
        // test.
        Robo.waitFor(() -> rows(list) == 10 && list.getChildCount() > 3);
        View header = ((LRecyclerView) list).getRefreshHeader().getHeaderView();
        float x = list.getWidth() / 4f;
        pullBrings(list, x, 50, "circle_id", "1", "content", "新的 #风景#");
        assertNull(shadowOf(a).getNextStartedActivity());
        // A 100 px pull from the top is below the threshold: the header keeps its pull text, hides
        // again, and nothing reloads.
        assertEquals("下拉刷新", pull(list, x, 50, 100));
        assertEquals(View.GONE, header.getVisibility());
        // After the short pull, the first row with height is at adapter position 2 and at the top,
        // so nothing was inserted or scrolled.
        assertEquals(2, list.getChildAdapterPosition(firstRow(list)));
        // An upward drag of 300 px from near the bottom scrolls the content, so the list is no
        // longer at its top.
        pull(list, x, list.getHeight() - 10, -300);
        int scrolled = list.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);
        // A 200 px downward drag that starts while scrolled only scrolls back toward the top; the
        // offset shrinks and the header stays hidden, so no refresh begins.
        assertEquals("下拉刷新", pull(list, x, 10, 200));
        assertTrue(list.computeVerticalScrollOffset() < scrolled);
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void aRecommendedTopicOpensItsPostsOrNoneAreRecommended() throws Exception {
        Robo.signIn("author");
        Robo.publish("circle_id", "5", "content", "去 #爬山# 吧");
        Robo.publish("circle_id", "5", "content", "别的");
        // Robo.open returns the activity typed to the variable it is assigned to.
        RecommendTopicListActivity a = Robo.open("topicrecommendlist?circleId=5");
        assertEquals("推荐话题", ((TextView) a.findViewById(R.id.navi_title)).getText().toString());
        Robo.waitFor(() -> Robo.withText(a.getWindow().getDecorView(), "#爬山#") != null);
        Robo.tap(a.getWindow().getDecorView(), "#爬山#");
        Activity topic = Robo.start(shadowOf(a).getNextStartedActivity());
        assertEquals("#爬山#", title(topic));
        ListView list = topic.findViewById(R.id.listview);
        Robo.waitFor(() -> list.getAdapter().getCount() == 3);
        // The list is measured with unspecified specs and laid out in a 1080×1920 frame by hand,
        // so rows exist for Robo.texts to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Robo.texts(list).contains("去 #爬山# 吧"));
        assertTrue(!Robo.texts(list).contains("还没有内容哦~"));

        // Circle 6 has no posts, so it has no topics to recommend.
        RecommendTopicListActivity none = Robo.open("topicrecommendlist?circleId=6");
        Robo.waitFor(() -> Robo.texts(none.getWindow().getDecorView()).contains("暂无推荐话题"));
    }

    @Test
    public void allTopicsMyTopicsAndTheSearchListTopicsThatOpen() throws Exception {
        // alice posts a topic in circle 1 and bob posts one in circle 2. bob stays signed in, so
        // the "mine" list must hold only bob's topic.
        Robo.signIn("alice");
        Robo.publish("circle_id", "1", "content", "#露营# 好玩");
        Robo.signIn("bob");
        Robo.publish("circle_id", "2", "content", "#爬山# 累");
        RecommendTopicListActivity a = Robo.open("topicrecommendlist?circleId=1");
        View root = a.getWindow().getDecorView();
        // left_box opens the all-topics list; right_box below opens the signed-in user's list.
        Robo.click(root.findViewById(R.id.left_box));
        Activity all = Robo.start(shadowOf(a).getNextStartedActivity());
        Robo.waitFor(() -> Robo.texts(all.findViewById(R.id.listview)).containsAll(Arrays.asList("#露营#", "#爬山#")));
        assertEquals("全部话题", title(all));
        // Started activities are only recorded, so the first screen's root is still usable for
        // further taps.
        Robo.click(root.findViewById(R.id.right_box));
        Activity mine = Robo.start(shadowOf(a).getNextStartedActivity());
        Robo.waitFor(() -> Robo.texts(mine.findViewById(R.id.listview)).contains("#爬山#"));
        assertTrue(!Robo.texts(mine.findViewById(R.id.listview)).contains("#露营#"));

        Robo.tap(root, "搜索你感兴趣的话题");
        Activity search = Robo.start(shadowOf(a).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.content)).setText("无");
        // The first query matches no topic and must produce the not-found text; the second query
        // matches the camping topic, which is then opened.
        Robo.click(search.findViewById(R.id.navi_action_text));
        Robo.waitFor(() -> Robo.texts(search.findViewById(R.id.listview)).contains("没有找到相关话题"));
        ((EditText) search.findViewById(R.id.content)).setText("露");
        Robo.click(search.findViewById(R.id.navi_action_text));
        Robo.waitFor(() -> Robo.withText(search.findViewById(R.id.listview), "#露营#") != null);
        Robo.tap(search.findViewById(R.id.listview), "#露营#");
        Activity topic = Robo.start(shadowOf(search).getNextStartedActivity());
        assertEquals("#露营#", title(topic));
        ListView list = topic.findViewById(R.id.listview);
        Robo.waitFor(() -> Robo.texts(list).contains("#露营# 好玩"));
    }

    @Test
    public void aTopicWithoutPostsSaysSo() throws Exception {
        // Opens a topic that no published post carries.
        Activity empty = Robo.open("showTopicNewlist?topic_id=没有");
        Robo.waitFor(() -> Robo.texts(empty.getWindow().getDecorView()).contains("还没有内容哦~"));
    }
}
