package net.duohuo.magappx.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.show.dataview.AnimateDataView;
import net.duohuo.magappx.circle.show.dataview.AnimateHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ArticlePicDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadCircleDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowRewardDataView;
import net.duohuo.magappx.circle.show.model.AnimateItem;
import net.duohuo.magappx.circle.show.model.ArticlePicBean;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPartsTest {
    BackendServer server;
    Activity detail;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        detail = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(View part) {
        detail.setContentView(part);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theDetailHeadShowsThePostAndFollowsItsAuthor() throws Exception {
        Robo.signIn("author");
        Robo.signIn("reader");
        ShowDetailHeadDataView head = new ShowDetailHeadDataView(detail);
        head.setData(JSON.parseObject("{\"title\":\"西湖游记\",\"content\":\"#旅行# 很美\",\"create_time_str\":\"刚刚\","
                + "\"click_count\":9,\"applaud_count\":2,\"reply_count\":1,\"location\":\"西湖\","
                + "\"circle\":{\"name\":\"旅行圈\",\"link\":\"showStaggeredVideolist?circle_id=3\"},"
                + "\"user\":{\"user_id\":1,\"name\":\"author\"}}", ShowDetail.class));
        show(head.getRootView());
        List<String> texts = Robo.texts(head.getRootView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("西湖游记", "#旅行# 很美", "刚刚", "西湖", "旅行圈", "9浏览", "2赞", "1评论", "+关注")));
        Robo.screenshot(detail, "detail_head");

        Robo.click(head.getRootView().findViewById(R.id.attention));
        Robo.waitFor(() -> "已关注".equals(((TextView) head.getRootView().findViewById(R.id.attention)).getText().toString()));
        assertTrue(server.follows.get(2).contains(1));

        Robo.click(head.getRootView().findViewById(R.id.circle_name));
        assertEquals(FragmentDisplayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCircleRowShowsItsCircleOrHides() throws Exception {
        ShowDetailHeadCircleDataView row = new ShowDetailHeadCircleDataView(detail);
        CircleItem circle = JSON.parseObject("{\"name\":\"摄影圈\",\"des\":\"拍照的人\",\"link\":\"showStaggeredVideolist?circle_id=4\"}", CircleItem.class);
        row.setData(circle);
        show(row.getRootView());
        assertTrue(Robo.texts(row.getRootView()).containsAll(java.util.Arrays.asList("摄影圈", "拍照的人")));
        Robo.screenshot(detail, "detail_circle");
        Robo.click(row.getRootView().findViewById(R.id.item));
        assertEquals("4", shadowOf(detail).getNextStartedActivity().getStringExtra("circle_id"));
        row.setData(null);
        assertEquals(View.GONE, row.getRootView().findViewById(R.id.circle_box).getVisibility());
    }

    @Test
    public void tipsListSixThenAllAndATipNeedsBalance() throws Exception {
        Robo.signIn("author");
        String post = Robo.publish("circle_id", "1", "content", "求打赏");
        int reader = Robo.signIn("reader");
        ShowRewardDataView tips = new ShowRewardDataView(detail);
        tips.set("reason", "感谢支持");
        tips.set("reward_types", JSON.parseArray("[{\"content_id\":\"" + post + "\",\"name\":\"5金币\",\"value\":5}]"));
        List<RewardInfo> list = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            list.add(JSON.parseObject("{\"name\":\"网友" + i + "\",\"reward_value\":\"" + i + "金币\",\"reward_type\":1}", RewardInfo.class));
        }
        tips.setData(list);
        show(tips.getRootView());
        LinearLayout rows = tips.getRootView().findViewById(R.id.reward_layout);
        assertEquals(7, rows.getChildCount());
        assertTrue(Robo.texts(rows).contains("共有7位网友打赏"));
        Robo.screenshot(detail, "detail_tips");
        rows.getChildAt(6).performClick();
        assertEquals(8, rows.getChildCount());

        Robo.click(tips.getRootView().findViewById(R.id.reward_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View five = Robo.withText(dialog.getWindow().getDecorView(), "5金币");
        five.performClick();
        Robo.waitFor(() -> "余额不足，无法打赏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        server.credit(reader, 5);
        five.performClick();
        Robo.waitFor(() -> !dialog.isShowing());
        assertEquals(0, (int) server.balances.get(reader));
        assertEquals(5, (int) server.balances.get(1));
    }

    @Test
    public void rankingRowsFollowAndTheInitiatorRowHidesWhenNone() throws Exception {
        Robo.signIn("reader");
        BeanAdapter<AnimateItem> adapter = new BeanAdapter<>(detail, AnimateDataView.class);
        adapter.addAll(Collections.singletonList(JSON.parseObject(
                "{\"user_id\":7,\"name\":\"达人\",\"applaud_count\":3,\"reply_count\":2}", AnimateItem.class)));
        View row = adapter.getView(0, null, null);
        show(row);
        assertTrue(Robo.texts(row).containsAll(java.util.Arrays.asList("1", "达人", "收到3个赞 · 2条回复", "关注")));
        Robo.screenshot(detail, "detail_ranking");
        Robo.click(row.findViewById(R.id.attention));
        Robo.waitFor(() -> "已关注".equals(((TextView) row.findViewById(R.id.attention)).getText().toString()));
        assertTrue(server.follows.values().iterator().next().contains(7));

        AnimateHeadDataView initiator = new AnimateHeadDataView(detail);
        initiator.setData(null);
        assertEquals(View.GONE, initiator.getRootView().findViewById(R.id.label).getVisibility());
        assertEquals(View.GONE, initiator.getRootView().findViewById(R.id.item_view).getVisibility());
    }

    @Test
    public void articlePicturesAreLaidOutByCount() throws Exception {
        View box = LayoutInflater.from(detail).inflate(R.layout.article_pic_box, null);
        ArticlePicDataView pics = new ArticlePicDataView(detail, box);
        pics.setData(JSON.parseObject("{\"pics\":[{\"url\":\"a.jpg\",\"width\":100,\"height\":100}]}", ArticlePicBean.class));
        assertEquals(View.VISIBLE, box.findViewById(R.id.single_pic_group).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.three_pic_group).getVisibility());

        pics.setData(JSON.parseObject("{\"pics\":[{\"url\":\"a.jpg\"},{\"url\":\"b.jpg\"},{\"url\":\"c.jpg\"}]}", ArticlePicBean.class));
        show(box);
        assertEquals(View.VISIBLE, box.findViewById(R.id.three_pic_group).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.three_tag).getVisibility());
        Robo.screenshot(detail, "detail_article_pics");

        pics.setData(new ArticlePicBean());
        assertEquals(View.GONE, box.getVisibility());
    }
}
