package net.duohuo.magappx.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import magapp.stub.BackendServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A fixed screen size keeps the row layout, and so the drag coordinates, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LongContentPostTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        // Circle 1 offers a single type, id 7, which becomes the published post's type_id.
        server.addCircle("1", "摄影圈").put("types", JSONArray.parseArray("[{\"id\":7,\"name\":\"游记\"}]"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Long-presses the paragraph at from and drags it onto the one at to. */
    private void drag(RecyclerView list, int from, int to) {
        View a = list.findViewHolderForAdapterPosition(from).itemView;
        View b = list.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getWidth() / 2f;
        // Touch the middle of the source row.
        float y = a.getY() + a.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 800 ms held down outlasts the default 500 ms long-press timeout, so the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // End a quarter of the way into the target row, past its middle when dragging upward.
        float end = b.getY() + b.getHeight() / 4f;
        // Ten moves, 50 ms apart, so the drag follows the finger step by step instead of jumping.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // Idle a second so the drop and the reorder settle before the caller reads positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the bubble menu with the "+" under the last paragraph, unless it shows already. */
    private void menu(Activity article) {
        // Let earlier animations and results settle before checking whether the menu shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (Robo.withText(article.getWindow().getDecorView(), "文字") == null) {
            RecyclerView list = article.findViewById(R.id.recyclerview);
            // The last adapter item is not a paragraph, so count - 2 is the last paragraph's row,
            // which holds the "+".
            Robo.click(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 2).itemView.findViewById(R.id.menu));
        }
    }

    /** Adds a text paragraph from the bubble menu's "文字": the text editor screen. */
    private void paragraph(Activity article, String text) throws Exception {
        menu(article);
        Robo.click(Robo.withText(article.getWindow().getDecorView(), "文字"));
        // The editor returns its text as a result to the article screen, which adds the paragraph.
        Robo.forResult(article, editor -> {
            ((EditText) editor.findViewById(R.id.edit)).setText(text);
            Robo.click(editor.findViewById(R.id.navi_action_text));
        });
    }

    @Test
    public void anArticleIsPublished() throws Exception {
        Robo.signIn("alice");
        Activity article = Robo.open("longcontentPost?circle_id=1&title=摄影圈");
        // The circle's types load from the server; wait until type 7 shows.
        Robo.waitFor(() -> Robo.texts(article.getWindow().getDecorView()).contains("游记"));
        RecyclerView list = article.findViewById(R.id.recyclerview);
        ((EditText) Robo.withClass(list.getChildAt(0), EditText.class)).setText("秋天的山");
        paragraph(article, "第一段");
        paragraph(article, "第二段");
        menu(article);
        Robo.click(Robo.withText(article.getWindow().getDecorView(), "图片"));
        Intent picker = shadowOf(article).getNextStartedActivityForResult().intent;
        // The result echoes the position the picker received, so the picture lands where the menu
        // was opened.
        shadowOf(article).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("position", picker.getIntExtra("position", -1))
                .putExtra("result", JSONArray.toJSONString(new String[]{Robo.picture("d.jpg")})));
        // The picture uploads as soon as it is picked: one attachment on the server.
        Robo.waitFor(() -> server.attachments.size() == 1);
        // Row 0 is the title, so this drags the second paragraph above the first.
        drag(list, 2, 1);
        // Choosing the type sends type_id 7.
        Robo.click(Robo.withText(list, "游记"));
        Robo.click(article.findViewById(R.id.navi_action_text));
        // The preview shows the author's name; its own action publishes.
        Robo.forResult(article, preview -> {
            assertTrue(Robo.texts(preview.getWindow().getDecorView()).contains("alice"));
            Robo.click(preview.findViewById(R.id.navi_action_text));
        });
        Robo.waitFor(() -> !server.posts.isEmpty());
        JSONObject stored = server.posts.get(0);
        assertEquals("秋天的山", stored.getString("title"));
        assertEquals("7", stored.getString("type_id"));
        JSONArray content = JSONArray.parseArray(stored.getString("content"));
        // The drag's new order is what gets stored.
        assertEquals("第二段", content.getJSONObject(0).getString("content"));
        assertEquals("第一段", content.getJSONObject(1).getString("content"));
        assertEquals("img", content.getJSONObject(2).getString("type"));
        assertEquals(1, stored.getJSONArray("pics_arr").size());
        assertEquals("0", stored.getString("is_video"));

        Activity page = Robo.open("showView?id=" + stored.getString("id"));
        ViewGroup paragraphs = page.findViewById(R.id.linearlayout);
        // Three paragraph views: two texts and one picture group, while the plain content view and
        // the picture box stay empty.
        Robo.waitFor(() -> paragraphs.getChildCount() == 3);
        assertEquals(Arrays.asList("第二段", "第一段"), Robo.texts(paragraphs));
        assertEquals(1, ((ViewGroup) ((ViewGroup) paragraphs.getChildAt(2)).getChildAt(0)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.content).getVisibility());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.pic_box_show)).getChildCount());
    }

    @Test
    public void anArticleInAPayingCircleIsRefusedUnpaidAndChargedOnceAfterCredit() throws Exception {
        // The circle charges 5 to publish.
        server.circles.get("1").put("pay_config", JSONObject.parseObject("{\"is_open_pay\":1,\"pay_num\":\"5\"}"));
        int alice = Robo.signIn("alice");
        Activity article = Robo.open("longcontentPost?circle_id=1&title=摄影圈");
        Robo.waitFor(() -> Robo.texts(article.getWindow().getDecorView()).contains("游记"));
        ((EditText) Robo.withClass(((RecyclerView) article.findViewById(R.id.recyclerview)).getChildAt(0), EditText.class)).setText("付费文章");
        paragraph(article, "正文");
        // First pass: no balance, so publishing is refused, then 5 is credited; second pass: 5 is
        // charged and the post stored, and 0 is credited.
        for (int credit : new int[]{5, 0}) {
            Robo.click(article.findViewById(R.id.navi_action_text));
            Robo.forResult(article, preview -> Robo.click(preview.findViewById(R.id.navi_action_text)));
            assertTrue(Robo.texts(Robo.topWindow()).contains("当前发布圈子需要支付5元，确认发布？"));
            Robo.click(Robo.withText(Robo.topWindow(), "确认"));
            Robo.waitFor(() -> credit == 0 ? server.posts.size() == 1 : "余额不足，无法发布".equals(ShadowToast.getTextOfLatestToast()));
            server.credit(alice, credit);
        }
        assertEquals("付费文章", server.posts.get(0).getString("title"));
        // A balance of 0 shows the 5 was charged exactly once.
        assertEquals(0, (int) server.balances.get(alice));
    }

    @Test
    public void anArticleWithPicturesOpensForEditAndIsPublishedAgain() throws Exception {
        Robo.signIn("alice");
        String a = Robo.upload(Robo.picture("a.jpg"));
        String b = Robo.upload(Robo.picture("b.jpg"));
        // Content is a text item followed by one picture item for each of a and b.
        String id = Robo.publish("circle_id", "1", "title", "旧标题", "pics", a + "," + b, "cover_type", "2", "content",
                "[{\"type\":\"text\",\"content\":\"正文\"},{\"type\":\"img\",\"list\":[\"" + a + "\"]},{\"type\":\"img\",\"list\":[\"" + b + "\"]}]");
        Activity article = Robo.open("longcontentPost?contentId=" + id);
        RecyclerView list = article.findViewById(R.id.recyclerview);
        Robo.waitFor(() -> Robo.texts(list).contains("正文"));
        EditText title = (EditText) Robo.withClass(list.getChildAt(0), EditText.class);
        assertEquals("旧标题", title.getText().toString());
        // Item 0 comes before the paragraphs, so item 3 is b's picture, filled with its uploaded
        // URL.
        List<JSONObject> paragraphs = ReflectionHelpers.getField(article, "list");
        assertEquals(server.attachments.get(b).getString("url"), paragraphs.get(3).getString("loca_pic"));
        // An empty title blocks publishing before the preview opens.
        title.setText("");
        Robo.click(article.findViewById(R.id.navi_action_text));
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());

        title.setText("新标题");
        Robo.click(article.findViewById(R.id.navi_action_text));
        Robo.forResult(article, preview -> Robo.click(preview.findViewById(R.id.navi_action_text)));
        Robo.waitFor(() -> "新标题".equals(server.posts.get(0).getString("title")));
        // Both pictures, in their order, survive the edit.
        assertEquals(a + "," + b, server.posts.get(0).getString("pics"));
        // The content comes back with 3 items: the text and both pictures.
        assertEquals(2, JSONArray.parseArray(server.posts.get(0).getString("content")).size() - 1);
    }

    @Test
    public void aParagraphWithFriendTopicAndLinkComesBack() throws Exception {
        int bob = Robo.signIn("bob");
        int alice = Robo.signIn("alice");
        // alice follows bob, so the friend picker lists him as its only row.
        server.follows.put(alice, Collections.singleton(bob));
        Activity article = Robo.open("longcontentPost?circle_id=1&title=摄影圈");
        // With no paragraphs yet, the bubble menu shows without tapping "+".
        Robo.waitFor(() -> Robo.withText(article.getWindow().getDecorView(), "文字") != null);
        Robo.click(Robo.withText(article.getWindow().getDecorView(), "文字"));
        Robo.forResult(article, editor -> {
            EditText text = editor.findViewById(R.id.edit);
            text.setText("看风景");
            // The cursor goes to the end so the mention, topic and link are appended after the
            // text.
            text.setSelection(text.length());
            Robo.click(editor.findViewById(R.id.at));
            Robo.forResult(editor, friends -> {
                ListView users = friends.findViewById(R.id.listview);
                Robo.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
                shadowOf(users).performItemClick(0);
            });
            Robo.click(editor.findViewById(R.id.topic));
            Robo.forResult(editor, topics -> {
                // The topic screen is scoped to the article's circle.
                assertEquals("1", topics.getIntent().getStringExtra("circle_id"));
                ((EditText) topics.findViewById(net.duohuo.core.R.id.content)).setText("红叶");
                Robo.click(topics.findViewById(R.id.navi_action_text));
            });
            Robo.click(editor.findViewById(R.id.link));
            Robo.forResult(editor, link -> {
                ((EditText) link.findViewById(net.duohuo.core.R.id.content)).setText("攻略");
                Robo.click(link.findViewById(R.id.navi_action_text));
                // A link with a label but no address is refused.
                assertEquals("链接地址不可为空", ShadowToast.getTextOfLatestToast());
                ((EditText) link.findViewById(R.id.link)).setText("https://example.org/a");
                Robo.click(link.findViewById(R.id.navi_action_text));
            });
            Robo.click(editor.findViewById(R.id.navi_action_text));
        });
        // Item 1 is the paragraph just added; its content keeps @name, #topic# and the link as an
        // anchor tag.
        JSONObject paragraph = ((List<JSONObject>) ReflectionHelpers.getField(article, "list")).get(1);
        String content = paragraph.getString("content");
        assertTrue(content, content.startsWith("看风景") && content.contains("@bob") && content.contains("#红叶#")
                && content.contains("<a href=\"https://example.org/a\">攻略</a>"));

        RecyclerView list = article.findViewById(R.id.recyclerview);
        // Each paragraph row shows a "×" delete mark; once it appears the row is drawn.
        Robo.waitFor(() -> Robo.texts(list).contains("×"));
        TextView shown = (TextView) Robo.find(list, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("看风景"));
        // The row shows the link's label, not the markup; the URLSpan carries the address.
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith("攻略"));
        assertEquals("https://example.org/a", ((Spanned) shown.getText()).getSpans(0, shown.length(), URLSpan.class)[0].getURL());
        // Tapping reopens the editor; saving unchanged keeps the mention as atuser with bob's id.
        Robo.click(shown);
        Robo.forResult(article, editor -> Robo.click(editor.findViewById(R.id.navi_action_text)));
        paragraph = ((List<JSONObject>) ReflectionHelpers.getField(article, "list")).get(1);
        assertEquals(String.valueOf(bob), JSONArray.parseArray(paragraph.getString("atuser")).getJSONObject(0).getString("userId"));
        Robo.click(Robo.withText(list, "×"));
        // Deleting a paragraph asks for confirmation first.
        assertTrue(Robo.texts(Robo.topWindow()).contains("是否删除当前段落?"));
        Robo.click(Robo.withText(Robo.topWindow(), "删除"));
        Robo.waitFor(() -> !Robo.texts(list).contains("×"));
    }
}
