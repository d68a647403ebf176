package net.duohuo.magappx.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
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
        return ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    @Test
    public void theShowListLoadsTenThenTheRestOnScrolling() throws Exception {
        Robo.signIn("author");
        for (int i = 1; i <= 12; i++) {
            Robo.publish("circle_id", "1", "content", "第" + i + "条");
        }
        Activity a = Robo.open("showNewGridlist?cat_id=1&circle_id=1&style_type=normal");
        RecyclerView list = list(a);
        Robo.waitFor(() -> rows(list) == 10);
        View row = Robo.withText(list, "第12条");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals(list.getWidth(), row.getWidth());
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
        Activity circle = Robo.open(Robo.call(API.Show.contentDetail, "content_id", id).getData().getJSONObject("circle").getString("link"));
        assertEquals("摄影圈", title(circle));
        Robo.waitFor(() -> Robo.withText(circle.getWindow().getDecorView(), "最新动态") != null);
        Robo.tap(circle.getWindow().getDecorView(), "最新动态");
        Activity newest = Robo.start(shadowOf(circle).getNextStartedActivity());
        RecyclerView list = list(newest);
        Robo.waitFor(() -> rows(list) == 1);
        assertEquals("摄影圈", title(newest));
        assertTrue(Robo.texts(list).contains("夜景"));
        assertEquals(0, list.findViewById(R.id.listview_empty).getHeight());
        startsAtTheTop(list);
    }

    @Test
    public void anEmptyShowListSaysSo() throws Exception {
        Activity a = Robo.open("showNewGridlist?cat_id=2&style_type=normal");
        Robo.waitFor(() -> Robo.texts(a.getWindow().getDecorView()).contains("您还没有登录哦~"));
    }

    /** The list's hidden refresh header takes no room, before a pull and after the pulled page came back. */
    private void startsAtTheTop(RecyclerView list) throws Exception {
        View header = ((com.github.jdsjlzx.recyclerview.LRecyclerView) list).getRefreshHeader().getHeaderView();
        assertEquals(0, header.getHeight());
        ((com.github.jdsjlzx.recyclerview.LRecyclerView) list).forceToRefresh();
        Robo.waitFor(() -> header.getVisibility() == View.GONE && !list.isLayoutRequested());
        assertEquals(0, header.getHeight());
    }

    @Test
    public void theVideoWaterfallPlaysATappedVideo() throws Exception {
        Robo.signIn("author");
        String id = Robo.publish("circle_id", "3", "content", "看视频", "video_url", server.putFile("v.mp4", new byte[8]));
        Robo.publish("circle_id", "3", "content", "没有视频");
        Activity a = Robo.open("showStaggeredVideolist?circle_id=3");
        assertEquals(FragmentDisplayActivity.class, a.getClass());
        RecyclerView list = list(a);
        Robo.waitFor(() -> rows(list) == 1);
        Robo.waitFor(() -> list.findViewById(R.id.layout) != null);
        startsAtTheTop(list);
        list.findViewById(R.id.layout).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Integer.parseInt(id), play.getIntExtra("contentId", 0));
    }

    @Test
    public void aLikeOnTheWaterfallCardIsCountedAndShown() throws Exception {
        int me = Robo.signIn("reader");
        String id = Robo.publish("circle_id", "1", "content", "好看 #风景#");
        Activity a = Robo.open("showTopApplaudlist?topic_id=风景");
        RecyclerView list = list(a);
        Robo.waitFor(() -> list.findViewById(R.id.applaud_layout) != null);
        assertEquals(0, list.findViewById(R.id.listview_empty).getHeight());
        startsAtTheTop(list);
        View like = list.findViewById(R.id.applaud_layout);
        assertEquals("赞", ((TextView) like.findViewById(R.id.click)).getText().toString());
        like.performClick();
        assertEquals("1", ((TextView) like.findViewById(R.id.click)).getText().toString());
        Robo.waitFor(() -> server.applauds.containsKey(id) && server.applauds.get(id).contains(me));
        like.performClick();
        Robo.waitFor(() -> server.applauds.get(id).isEmpty());
        assertEquals("赞", ((TextView) like.findViewById(R.id.click)).getText().toString());
    }

    @Test
    public void aRecommendedTopicOpensItsPostsOrNoneAreRecommended() throws Exception {
        Robo.signIn("author");
        Robo.publish("circle_id", "5", "content", "去 #爬山# 吧");
        Robo.publish("circle_id", "5", "content", "别的");
        RecommendTopicListActivity a = Robo.open("topicrecommendlist?circleId=5");
        assertEquals("推荐话题", ((TextView) a.findViewById(R.id.navi_title)).getText().toString());
        Robo.waitFor(() -> Robo.withText(a.getWindow().getDecorView(), "#爬山#") != null);
        Robo.tap(a.getWindow().getDecorView(), "#爬山#");
        Activity topic = Robo.start(shadowOf(a).getNextStartedActivity());
        assertEquals("#爬山#", title(topic));
        ListView list = topic.findViewById(R.id.listview);
        Robo.waitFor(() -> list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Robo.texts(list).contains("去 #爬山# 吧"));
        assertTrue(!Robo.texts(list).contains("还没有内容哦~"));

        RecommendTopicListActivity none = Robo.open("topicrecommendlist?circleId=6");
        Robo.waitFor(() -> Robo.texts(none.getWindow().getDecorView()).contains("暂无推荐话题"));
    }

    @Test
    public void allTopicsMyTopicsAndTheSearchListTopicsThatOpen() throws Exception {
        Robo.signIn("alice");
        Robo.publish("circle_id", "1", "content", "#露营# 好玩");
        Robo.signIn("bob");
        Robo.publish("circle_id", "2", "content", "#爬山# 累");
        RecommendTopicListActivity a = Robo.open("topicrecommendlist?circleId=1");
        View root = a.getWindow().getDecorView();
        Robo.click(root.findViewById(R.id.left_box));
        Activity all = Robo.start(shadowOf(a).getNextStartedActivity());
        Robo.waitFor(() -> Robo.texts(all.findViewById(R.id.listview)).containsAll(java.util.Arrays.asList("#露营#", "#爬山#")));
        assertEquals("全部话题", title(all));
        Robo.click(root.findViewById(R.id.right_box));
        Activity mine = Robo.start(shadowOf(a).getNextStartedActivity());
        Robo.waitFor(() -> Robo.texts(mine.findViewById(R.id.listview)).contains("#爬山#"));
        assertTrue(!Robo.texts(mine.findViewById(R.id.listview)).contains("#露营#"));

        Robo.tap(root, "搜索你感兴趣的话题");
        Activity search = Robo.start(shadowOf(a).getNextStartedActivity());
        ((android.widget.EditText) search.findViewById(R.id.content)).setText("无");
        Robo.click(search.findViewById(R.id.navi_action_text));
        Robo.waitFor(() -> Robo.texts(search.findViewById(R.id.listview)).contains("没有找到相关话题"));
        ((android.widget.EditText) search.findViewById(R.id.content)).setText("露");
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
        Activity empty = Robo.open("showTopicNewlist?topic_id=没有");
        Robo.waitFor(() -> Robo.texts(empty.getWindow().getDecorView()).contains("还没有内容哦~"));
    }
}
