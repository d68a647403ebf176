/*
 * Tests the parts of a post's detail page against the stub backend. setUp creates circle "1" and
 * has an author publish a post with a topic, link, location, two pictures, a voice clip and a free
 * and a paid file. It then signs in a reader, so every test acts as the reader. open() reaches
 * that detail the way a user does, from the topic feed's card. The tests cover the header and
 * follow, circle and topic links, tips, text, picture and voice replies, the active-user ranking
 * and the article picture layout. The bare Activity in detail is only a host context for
 * inflating, showing and comparing views.
 */
package net.duohuo.magappx.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MediaStoreProvider;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.chat.util.audio.AudioManager;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.circle.show.dataview.ArticlePicDataView;
import net.duohuo.magappx.circle.show.dataview.AudioCoverDataView;
import net.duohuo.magappx.circle.show.service.AudioService;
import net.duohuo.magappx.circle.show.model.ArticlePicBean;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailPartsTest {
    BackendServer server;
    /**
     * A plain activity with no screen of its own, used as a context and as the host that show()
     * puts a view in.
     */
    Activity detail;
    String post;
    String paid;
    /**
     * Upload id of the post's voice clip, used to look up its URL on the server.
     */
    String clip;
    /**
     * User ids returned by signIn are the keys into the server's balances, follows and applauds.
     */
    int author;
    int reader;

    /** The author's post in 旅行圈 with a link, two pictures, a voice clip, a free and a paid file; the reader is signed in after. */
    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        // Circle "1" is named 旅行圈, which the detail header must show.
        server.addCircle("1", "旅行圈");
        detail = Robolectric.buildActivity(Activity.class).setup().get();
        author = Robo.signIn("author");
        String free = Robo.upload(Robo.picture("map.jpg"));
        paid = Robo.upload(Robo.picture("guide.jpg"));
        String pics = Robo.upload(Robo.picture("lake.jpg")) + "," + Robo.upload(Robo.picture("hill.jpg"));
        clip = Robo.upload(Robo.picture("clip.amr"));
        // The #旅行# topic is what open() finds the post by in the topic feed, and the anchor's href
        // must survive as a URLSpan in the content. The voice duration of 3 is shown as "3s", and
        // attach_infos prices map.jpg at 0 and guide.jpg at 5.
        post = Robo.publish("circle_id", "1", "title", "西湖游记", "content", "#旅行# 很美 <a href=\"https://example.com/guide\">攻略</a>",
                "location", "西湖", "pics", pics, "voice", "{\"duration\":3,\"aid\":\"" + clip + "\"}", "attach_infos",
                "[{\"aid\":\"" + free + "\",\"price\":0},{\"aid\":\"" + paid + "\",\"price\":5}]");
        // Signed in last, so every request the tests make goes out as the reader.
        reader = Robo.signIn("reader");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(View part) {
        // Makes the view the host activity's content, then idles the main looper so pending layout
        // and posted work run before the test asserts.
        detail.setContentView(part);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the post's detail as a tap on its waterfall card does, once it shows. */
    private Activity open() throws Exception {
        // Router link for the topic feed; its card is found by R.id.layout once it has loaded.
        Activity feed = Robo.open("showTopApplaudlist?topic_id=旅行");
        RecyclerView list = feed.findViewById(R.id.list);
        Robo.waitFor(() -> list.findViewById(R.id.layout) != null);
        list.findViewById(R.id.layout).performClick();
        // The detail is started from the intent the card's click queued.
        Activity page = Robo.start(shadowOf(feed).getNextStartedActivity());
        Robo.waitFor(() -> Robo.texts(page.getWindow().getDecorView()).contains("西湖游记"));
        return page;
    }

    @Test
    public void aFeedCardOpensItsDetailWithHeadCircleAndFilesAndFollowsItsAuthor() throws Exception {
        Activity page = open();
        View root = page.getWindow().getDecorView();
        // "1浏览" is the reader's single view, "+关注" shows the reader does not yet follow the
        // author, and "3s" comes from the clip's duration of 3.
        assertTrue(Robo.texts(root).containsAll(Arrays.asList("author", "#旅行# 很美 攻略", "刚刚", "西湖", "旅行圈", "1浏览", "0评论", "+关注", "map.jpg", "3s")));
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.file_detail_box)).getChildCount());
        // Pictures are laid out in rows, and the first row holds both pictures.
        assertEquals(2, ((LinearLayout) ((LinearLayout) page.findViewById(R.id.pic_box_show)).getChildAt(0)).getChildCount());
        TextView content = page.findViewById(R.id.content);
        assertEquals("https://example.com/guide", ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class)[0].getURL());
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        String url = server.attachments.get(clip).getString("url");
        // Robolectric records a startService intent without running the service, so the test calls
        // onStartCommand itself and idles the looper 100 ms for playback to begin.
        AudioService service = Robo.audioService(url);
        Robo.click(page.findViewById(R.id.audio_cover_box));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(url, started.getStringExtra("url"));
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AudioCoverDataView.myBinder.isplaying());
        Robo.click(page.findViewById(R.id.user_label_box));
        // The author's label opens the profile with userId set to the author's id as a string.
        assertEquals(String.valueOf(author), shadowOf(page).getNextStartedActivity().getStringExtra("userId"));

        Robo.click(page.findViewById(R.id.attention));
        // A follow must update both the button text and the server's follows for the reader.
        Robo.waitFor(() -> "已关注".equals(((TextView) page.findViewById(R.id.attention)).getText().toString()));
        assertTrue(server.follows.get(reader).contains(author));

        // R.id.item is the circle entry, and its page lists the topic link "#旅行# 最热".
        Robo.click(page.findViewById(R.id.item));
        Activity circle = Robo.start(shadowOf(page).getNextStartedActivity());
        Robo.waitFor(() -> Robo.withText(circle.getWindow().getDecorView(), "#旅行# 最热") != null);
        Robo.tap(circle.getWindow().getDecorView(), "最新动态");
        // "最新动态" opens the circle's list with circle_id "1".
        assertEquals("1", shadowOf(circle).getNextStartedActivity().getStringExtra("circle_id"));
        Robo.tap(circle.getWindow().getDecorView(), "#旅行# 最热");
        Activity liked = Robo.start(shadowOf(circle).getNextStartedActivity());
        // The topic's hot list must show the post, matched by prefix because the text goes on
        // after "#旅行# 很美".
        Robo.waitFor(() -> Robo.texts(liked.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("#旅行# 很美")));
    }

    @Test
    public void tipsNeedBalanceThenShowSixThenAll() throws Exception {
        // Six earlier tips, 网友1 to 网友6 with values 1 to 6, are stored on the post before it opens,
        // so the page starts with six rows.
        JSONArray earlier = new JSONArray();
        for (int i = 1; i <= 6; i++) {
            earlier.add(JSON.parseObject("{\"name\":\"网友" + i + "\",\"reward_value\":\"" + i + "\",\"reward_type\":1}"));
        }
        server.posts.get(0).put("rewards", earlier);
        Activity page = open();
        LinearLayout rows = page.findViewById(R.id.reward_layout);
        assertEquals(6, rows.getChildCount());

        Robo.click(page.findViewById(R.id.reward_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View five = Robo.withText(dialog.getWindow().getDecorView(), "5金币");
        // The 5-coin option sends the tip at once; at a zero balance it is refused and the dialog
        // stays up.
        five.performClick();
        Robo.waitFor(() -> "余额不足，无法打赏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        server.credit(reader, 5);
        five.performClick();
        // A second detail for the same post is built and destroyed while the tip is pending, and
        // the first page must still finish the tip and update its list.
        Intent second = new Intent(detail, ShowDetailActivity.class).putExtra("id", post);
        Robolectric.buildActivity(ShowDetailActivity.class, second).setup().destroy();
        // After the reader's tip the header counts seven tippers and the dialog has closed.
        Robo.waitFor(() -> !dialog.isShowing() && Robo.texts(rows).contains("共有7位网友打赏"));
        // The 5 coins move from reader to author: 5 minus 5 leaves 0, and 0 plus 5 gives 5.
        assertEquals(0, (int) server.balances.get(reader));
        assertEquals(5, (int) server.balances.get(author));
        // Child 6, past the six tip rows, expands the list to eight children that now include the
        // reader.
        rows.getChildAt(6).performClick();
        assertEquals(8, rows.getChildCount());
        assertTrue(Robo.texts(rows).contains("reader"));
    }

    @Test
    public void aReplyWithFriendAndPictureIsStoredAndShownAndAnEmptyOneIsRefused() throws Exception {
        // The reader follows only the author, so the @ friend list has exactly one entry.
        server.follows.put(reader, Collections.singleton(author));
        MediaStoreProvider.install();
        // A fake media store holding a screenshot dated 60 seconds before now, so it predates the
        // reply panel.
        MediaStoreProvider.addImage(Environment.DIRECTORY_PICTURES + "/Screenshots", "old.png", System.currentTimeMillis() / 1000 - 60);
        Activity page = open();
        Robo.click(page.findViewById(R.id.comment_entry));
        Activity panel = Robo.start(shadowOf(page).getNextStartedActivity());
        // the media store changes, but no screenshot was taken since the panel opened: none is offered
        panel.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // No popup has appeared: the top window is still the panel itself.
        assertEquals(panel.getWindow().getDecorView(), Robo.topWindow());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_record).getVisibility());
        Robo.click(panel.findViewById(R.id.send));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        EditText content = panel.findViewById(R.id.contentV);
        content.setText("好看");
        // The caret is moved to the end so the mention is inserted after "好看", giving "好看@author".
        content.setSelection(content.length());
        Robo.click(panel.findViewById(R.id.at));
        Robo.forResult(panel, friends -> {
            ListView users = friends.findViewById(R.id.listview);
            Robo.waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
            shadowOf(users).performItemClick(0);
        });
        Robo.click(panel.findViewById(R.id.img));
        PicUploadLayout pics = panel.findViewById(R.id.picuploadlayout);
        Robo.click(Robo.withText(pics, "+"));
        // The picture picker answers with two local picture paths as a JSON array.
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", JSONArray.toJSONString(new String[]{Robo.picture("r.jpg"), Robo.picture("s.jpg")})));
        // The clock moves a second before each send, so consecutive taps on send are a second
        // apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Robo.click(panel.findViewById(R.id.send));
        // This send comes before the uploads finish and is refused with the uploading toast.
        assertEquals("图片正在上传，请稍后发布", ShadowToast.getTextOfLatestToast());
        Robo.waitFor(() -> pics.getPics().size() == 2 && pics.isUploadOk());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Robo.click(panel.findViewById(R.id.send));
        assertTrue(panel.isFinishing());

        Robo.waitFor(() -> Robo.texts(page.findViewById(R.id.comment_list)).contains("reader"));
        JSONObject reply = server.posts.get(0).getJSONArray("comments").getJSONObject(0);
        assertTrue(reply.getString("content"), reply.getString("content").startsWith("好看@author"));
        // users lists each mentioned id followed by a comma.
        assertEquals(author + ",", reply.getString("users"));
        assertEquals(2, reply.getJSONArray("pics_arr").size());
        View row = ((LinearLayout) page.findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals(2, ((LinearLayout) ((LinearLayout) row.findViewById(R.id.pic_box_show)).getChildAt(0)).getChildCount());
        // A picture reply has no voice, so its audio box stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.audio_cover_box).getVisibility());
        assertTrue(Robo.texts(page.getWindow().getDecorView()).contains("1评论"));
        Robo.click(page.findViewById(R.id.comment_entry));
        EditText again = Robo.start(shadowOf(page).getNextStartedActivity()).findViewById(R.id.contentV);
        // After a successful send, a newly opened panel starts empty.
        assertEquals("", again.getText().toString());
    }

    /** Records a clip in the reply panel, with the text if any, sends it and answers the row it is listed in. */
    private View voiceReply(Activity page, String text) throws Exception {
        LinearLayout list = page.findViewById(R.id.comment_list);
        // The row count before sending; the new reply is expected at index rows.
        int rows = list.getChildCount();
        Robo.click(page.findViewById(R.id.comment_entry));
        Activity panel = Robo.start(shadowOf(page).getNextStartedActivity());
        ((EditText) panel.findViewById(R.id.contentV)).setText(text);
        Robo.click(panel.findViewById(R.id.iv_record));
        // Idles 300 ms after the recorder opens, then taps the state button twice with 2.1 s of
        // idle time between, which gives a clip of about two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Robo.click(panel.findViewById(R.id.iv_record_state));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Robo.click(panel.findViewById(R.id.iv_record_state));
        // Three bytes are written to the recorder's current file so the upload has content.
        Files.write(Paths.get(AudioManager.getInstance(FileUtil.getExternalFilesDir() + "/duohuo/magapp/chat/.MagVoice/").getCurrentFilePath()), new byte[]{1, 2, 3});
        Robo.click(panel.findViewById(R.id.tv_submit));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Send is tapped again on each check until the panel finishes, because a send before the
        // voice upload completes does not finish it.
        Robo.waitFor(() -> {
            Robo.click(panel.findViewById(R.id.send));
            return panel.isFinishing();
        });
        Robo.waitFor(() -> list.getChildCount() == rows + 1);
        return list.getChildAt(rows);
    }

    @Test
    public void aVoiceReplyAloneOrWithTextIsStoredAndPlays() throws Exception {
        // Recording needs RECORD_AUDIO granted to the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity page = open();
        voiceReply(page, "");
        View row = voiceReply(page, "听听");
        JSONArray replies = server.posts.get(0).getJSONArray("comments");
        assertEquals("", replies.getJSONObject(0).getString("content"));
        assertEquals("听听", replies.getJSONObject(1).getString("content"));
        String length = replies.getJSONObject(1).getJSONObject("voice").getString("duration_str");
        // About 2.1 s between the taps should give a length of "1s" or "2s".
        assertTrue(length, length.matches("[12]s"));
        assertTrue(Robo.texts(row).containsAll(Arrays.asList("reader", "听听", length)));
        View first = page.findViewById(R.id.comment_list).findViewById(R.id.audio_cover_box);
        View post = page.findViewById(R.id.audio_cover_box);
        // The service is prepared with all three clip URLs: the post's, then the first reply's,
        // then the second reply's.
        AudioService service = Robo.audioService(server.attachments.get(clip).getString("url"), replies.getJSONObject(0).getJSONObject("voice").getString("url"),
                replies.getJSONObject(1).getJSONObject("voice").getString("url"));
        // Clips are started one after another, so only the last one should show the pause icon.
        play(service, post);
        play(service, first);
        play(service, row.findViewById(R.id.audio_cover_box));
        // AudioCoverDataView.intent holds the intent of the last clip started.
        assertEquals(replies.getJSONObject(1).getJSONObject("voice").getString("url"), AudioCoverDataView.intent.getStringExtra("url"));
        // The post's clip is back on the play icon and shows its full "3s" again.
        assertEquals("3s", shown(post, R.drawable.audio_play));
        assertEquals(replies.getJSONObject(0).getJSONObject("voice").getString("duration_str"), shown(first, R.drawable.audio_play));
        String counted = shown(row, R.drawable.audio_pause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 s of playback the playing clip's length must have dropped. It is compared as a
        // string, which works for single digits: "2s" compared with "1s" is greater.
        assertTrue(counted.compareTo(shown(row, R.drawable.audio_pause)) > 0);
        // A second tap on the playing box pauses it, so it shows the play icon.
        Robo.click(row.findViewById(R.id.audio_cover_box));
        shown(row, R.drawable.audio_play);
        assertEquals("3s", shown(post, R.drawable.audio_play));
    }

    /** A tap on a clip's box, started by the player as AudioService does on the intent it is sent. */
    private void play(AudioService service, View box) {
        // The tap queues a start intent, which is handed to the service by hand; the 100 ms idle
        // lets playback begin.
        Robo.click(box);
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Answers the length a clip shows, once its button is seen to show the icon. */
    private String shown(View clip, int icon) {
        // Constant states are compared because the ImageView holds its own drawable instance, so
        // the drawables themselves would never be equal.
        assertEquals(detail.getDrawable(icon).getConstantState(), ((ImageView) clip.findViewById(R.id.audio_big_status)).getDrawable().getConstantState());
        return ((TextView) clip.findViewById(R.id.audio_big_duration)).getText().toString();
    }

    /** The ranking a tap on the list's "活跃用户" opens, once its rows show. */
    private ListView ranking(Activity list, int rows) throws Exception {
        // The entry is tapped only after it shows, and the ranking opens from the intent that tap
        // queued.
        Robo.waitFor(() -> Robo.withText(list.getWindow().getDecorView(), "活跃用户") != null);
        Robo.tap(list.getWindow().getDecorView(), "活跃用户");
        Activity ranking = Robo.start(shadowOf(list).getNextStartedActivity());
        ListView users = ranking.findViewById(R.id.listview);
        // The adapter counts the user rows plus one, so 3 for two users.
        Robo.waitFor(() -> users.getAdapter().getCount() == rows + 1);
        // Laid out at a fixed size so the children exist and can be read.
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        return users;
    }

    @Test
    public void aCirclesActiveUsersAreRankedByLikesAndFollowedAndATopicsShowItsInitiator() throws Exception {
        int second = Robo.signIn("second");
        // A second user publishes another post in circle "1".
        String other = Robo.publish("circle_id", "1", "content", "#旅行# 第二篇");
        // The author's post gets one like, from second.
        server.applauds.put(post, new HashSet<>(Collections.singletonList(second)));
        // Signs back in as the reader before the detail opens.
        Robo.signIn("reader");
        Activity page = open();
        // The like counts are added after the detail opens but before the ranking loads. "other"
        // gets two likes, so second ranks first with 2 and the author second with 1.
        server.applauds.put(other, new HashSet<>(Arrays.asList(author, reader)));
        Robo.click(page.findViewById(R.id.item));
        ListView users = ranking(Robo.start(shadowOf(page).getNextStartedActivity()), 2);
        // Each row reads rank, name, "likes received · replies" and a follow button.
        assertEquals(Arrays.asList("1", "second", "收到2个赞 · 0条回复", "关注", "2", "author", "收到1个赞 · 0条回复", "关注"), Robo.texts(users));
        // The label is hidden in a circle's ranking but shown in a topic's.
        assertEquals(View.GONE, users.findViewById(R.id.label).getVisibility());
        // Child 0 adds no text here, so the users start at child 1.
        View first = users.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.head_tag).getVisibility());
        assertEquals(View.VISIBLE, users.getChildAt(2).findViewById(R.id.head_tag).getVisibility());
        Robo.click(first.findViewById(R.id.attention));
        // The button is read again from the list because the rows may be rebuilt after the follow.
        Robo.waitFor(() -> "已关注".equals(((TextView) users.getChildAt(1).findViewById(R.id.attention)).getText().toString()));
        assertTrue(server.follows.get(reader).contains(second));

        // The topic's ranking is reached from the topic's newest list, again with two user rows.
        ListView topic = ranking(Robo.open("showTopicNewlist?topic_id=旅行"), 2);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.label).getVisibility());
        // In the topic's child 0, the name just before "关注" is the topic's initiator, the author.
        assertEquals("author", Robo.texts(topic.getChildAt(0)).get(Robo.texts(topic.getChildAt(0)).indexOf("关注") - 1));
    }

    @Test
    public void articlePicturesAreLaidOutByCount() throws Exception {
        // Inflated with the host activity as context and no parent, then bound through
        // ArticlePicDataView.
        View box = LayoutInflater.from(detail).inflate(R.layout.article_pic_box, null);
        ArticlePicDataView pics = new ArticlePicDataView(detail, box);
        // One picture uses the single group and hides the three-picture group.
        pics.setData(JSON.parseObject("{\"pics\":[{\"url\":\"a.jpg\",\"width\":100,\"height\":100}]}", ArticlePicBean.class));
        assertEquals(View.VISIBLE, box.findViewById(R.id.single_pic_group).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.three_pic_group).getVisibility());

        pics.setData(JSON.parseObject("{\"pics\":[{\"url\":\"a.jpg\"},{\"url\":\"b.jpg\"},{\"url\":\"c.jpg\"}]}", ArticlePicBean.class));
        show(box);
        assertEquals(View.VISIBLE, box.findViewById(R.id.three_pic_group).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.three_tag).getVisibility());
        // Two pictures still use the three-picture slots, with the third kept INVISIBLE so it
        // holds its space.
        pics.setData(JSON.parseObject("{\"pics\":[{\"url\":\"d.jpg\"},{\"url\":\"e.jpg\"}]}", ArticlePicBean.class));
        assertEquals(View.VISIBLE, box.findViewById(R.id.pic2).getVisibility());
        assertEquals(View.INVISIBLE, box.findViewById(R.id.pic3).getVisibility());

        // An empty bean hides the whole box.
        pics.setData(new ArticlePicBean());
        assertEquals(View.GONE, box.getVisibility());
    }
}
