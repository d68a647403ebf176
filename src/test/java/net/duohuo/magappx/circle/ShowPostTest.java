package net.duohuo.magappx.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowPostActivity;
import net.duohuo.magappx.circle.show.dataview.ShowPostAudioDataView;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.common.web.BaseWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShowPostTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
        server.addCircle("1", "摄影圈");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The composer's tool button of the type (ShowPostActivity.TYPE_…). */
    private View tool(View root, int type) {
        // equals is false for a null or non-Integer tag. Views without a click listener are
        // skipped even when they carry the same tag.
        return Robo.find(root, v -> v.hasOnClickListeners() && Integer.valueOf(type).equals(v.getTag()));
    }

    /** Picks pictures "从相册选择": the picker answers with their paths. */
    private void pick(Activity post, String... paths) throws Exception {
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PIC));
        // The label's parent is clicked, since the row around the text is what holds the listener.
        Robo.click((View) Robo.withText(Robo.topWindow(), "从相册选择").getParent());
        // The picker never runs. Its intent is answered directly with a JSON array of paths under
        // "result", which the composer reads back.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", JSONArray.toJSONString(paths)));
    }

    /** Taps "发布" a moment later: it ignores a tap within a second of the one before. */
    private void send(Activity post) {
        // Five seconds clears the one-second guard with room to spare, so a test that sends twice,
        // as anEmptyPostAndAnUnpaidPostAreRefused does, has both taps taken.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Robo.click(post.findViewById(R.id.navi_action_text));
    }

    @Test
    public void aPostWithTopicFriendAndPicturesIsPublished() throws Exception {
        int bob = Robo.signIn("bob");
        int alice = Robo.signIn("alice");
        // alice follows only bob, so the friend list has exactly one row and picking it picks bob.
        server.follows.put(alice, Collections.singleton(bob));
        Activity post = Robo.open("showPost?circle_id=1&circleTitle=摄影圈");
        // The tools show only after the composer has loaded. Before that, tool() returns null.
        Robo.waitFor(() -> tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_TOPIC) != null);
        EditText content = post.findViewById(net.duohuo.core.R.id.content);
        content.append("今天的晚霞");

        // The topic screen's text comes back wrapped in #, as "#晚霞#" in the content.
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_TOPIC));
        Robo.forResult(post, topics -> {
            ((EditText) topics.findViewById(net.duohuo.core.R.id.content)).setText("晚霞");
            Robo.click(topics.findViewById(R.id.navi_action_text));
        });
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_AT));
        Robo.forResult(post, friends -> {
            ListView list = friends.findViewById(R.id.listview);
            Robo.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            shadowOf(list).performItemClick(0);
        });
        pick(post, Robo.picture("a.jpg"), Robo.picture("b.jpg"));
        PicUploadLayout pics = post.findViewById(R.id.picuploadlayout);
        Robo.waitFor(pics::isUploadOk);
        send(post);
        Robo.waitFor(() -> !server.posts.isEmpty());
        JSONObject sent = server.posts.get(0);
        assertTrue(sent.getString("content").contains("#晚霞#"));
        // Each picked id is followed by a comma: with bob as id 7 this would read "7,".
        assertEquals(bob + ",", sent.getString("users"));
        assertEquals(2, sent.getJSONArray("pics_arr").size());
        Robo.waitFor(() -> Robo.withText(Robo.topWindow(), "发布成功") != null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Robo.click(Robo.withText(Robo.topWindow(), "关闭"));
        assertTrue(post.isFinishing());

    }

    @Test
    public void anEditChangesTheStoredPost() throws Exception {
        Robo.signIn("alice");
        String id = Robo.publish("circle_id", "1", "content", "旧的文字");
        Activity post = Robo.open("showPost?contentId=" + id);
        EditText content = post.findViewById(net.duohuo.core.R.id.content);
        Robo.waitFor(() -> "旧的文字".equals(content.getText().toString()));
        content.setText("新的文字");
        send(post);
        Robo.waitFor(() -> "新的文字".equals(server.posts.get(0).getString("content")));
        assertEquals(1, server.posts.size());
    }

    @Test
    public void aSavedDraftOpensAgain() throws Exception {
        Robo.signIn("alice");
        Activity post = Robo.open("showPost?circle_id=1&circleTitle=摄影圈");
        ((EditText) post.findViewById(net.duohuo.core.R.id.content)).setText("没写完的");
        Robo.waitFor(() -> tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PIC) != null);
        pick(post, Robo.picture("c.jpg"));
        post.onBackPressed();
        Robo.click(Robo.withText(Robo.topWindow(), "保存草稿"));
        assertTrue(post.isFinishing());
        // This test saves exactly one draft, so the first key of the "drafts" preferences is its
        // id, a decimal long.
        String draftId = RuntimeEnvironment.getApplication().getSharedPreferences("drafts", 0).getAll().keySet().iterator().next();
        JSONObject draft = SaveDraftUtil.getDraft(Long.parseLong(draftId));
        Intent again = UrlScheme.toIntent(post, "showPost?circle_id=1&circleTitle=摄影圈")
                .putExtra("predata", draft.getString("predata")).putExtra("draftid", Long.parseLong(draftId)).putExtra("isFromDraftBox", true);
        Activity reopened = Robo.start(again);
        assertEquals("没写完的", ((EditText) reopened.findViewById(net.duohuo.core.R.id.content)).getText().toString());
        assertEquals(1, ((PicUploadLayout) reopened.findViewById(R.id.picuploadlayout)).getPics().size());

        // changed, saved in the meantime, then left with "直接退出": the draft is kept as it was
        ((EditText) reopened.findViewById(net.duohuo.core.R.id.content)).setText("改过的");
        // The draft save runs on a main-looper timer. Six seconds of looper time lets it write the
        // edit before the page is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(SaveDraftUtil.getDraft(Long.parseLong(draftId)).getString("predata").contains("改过的"));
        reopened.onBackPressed();
        Robo.click(Robo.withText(Robo.topWindow(), "直接退出"));
        assertTrue(reopened.isFinishing());
        // The autosaved "改过的" is gone again: the draft holds the text it was reopened with.
        assertTrue(SaveDraftUtil.getDraft(Long.parseLong(draftId)).getString("predata").contains("没写完的"));
    }

    @Test
    public void aSignedOutUserCannotPost() throws Exception {
        Activity post = Robo.open("showPost?circle_id=1&circleTitle=摄影圈");
        // With no one signed in, the composer refuses at once and closes.
        assertEquals("您暂时不能发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());
    }

    @Test
    public void anEmptyPostAndAnUnpaidPostAreRefused() throws Exception {
        // Adding circle 1 again returns its record, which gets the pay settings. Posting then
        // costs 5, and alice is never credited here.
        server.addCircle("1", "摄影圈").put("pay_config", JSONObject.parseObject("{\"is_open_pay\":1,\"pay_num\":\"5\"}"));
        Robo.signIn("alice");
        Activity post = Robo.open("showPost?circle_id=1&circleTitle=摄影圈");
        Robo.waitFor(() -> tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PIC) != null);
        send(post);
        assertEquals("请添加内容或图片!", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(net.duohuo.core.R.id.content)).setText("付费圈子");
        send(post);
        assertTrue(Robo.texts(Robo.topWindow()).contains("当前发布圈子需要支付5元，确认发布？"));
        Robo.click(Robo.withText(Robo.topWindow(), "确认"));
        Robo.waitFor(() -> "余额不足，无法发布".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.posts.isEmpty());
    }

    /** Signs in and opens a new post in circle 1 with the text, once its tools show. */
    private Activity compose(String text) throws Exception {
        Robo.signIn("alice");
        Activity post = Robo.open("showPost?circle_id=1&circleTitle=摄影圈");
        Robo.waitFor(() -> tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PIC) != null);
        ((EditText) post.findViewById(net.duohuo.core.R.id.content)).setText(text);
        return post;
    }

    /** Publishes the post and returns what the stand-in stored. */
    private JSONObject sent(Activity post) throws Exception {
        // Toasts are counted first, so only a toast shown by this send ends the wait below.
        int toasts = ShadowToast.shownToastCount();
        send(post);
        Robo.waitFor(() -> !server.posts.isEmpty() || ShadowToast.shownToastCount() > toasts);
        // With no stored post this fails, and the toast text shows as the difference, which says
        // why the send was refused. With a post stored, both sides are "".
        assertEquals("", server.posts.isEmpty() ? ShadowToast.getTextOfLatestToast() : "");
        return server.posts.get(0);
    }

    @Test
    public void theLocationIsSent() throws Exception {
        // The location screen reads "lat,lng" from this property.
        System.setProperty("magapp.location", "30.2741,120.1551");
        try {
            Activity post = compose("西湖");
            Robo.click(post.findViewById(R.id.location));
            Robo.forResult(post, place -> {
                TextView address = place.findViewById(R.id.address);
                // The address row only holds a place once "定位中..." has been replaced.
                Robo.waitFor(() -> !"定位中...".equals(address.getText().toString()));
                Robo.click(address);
            });
            JSONObject stored = sent(post);
            assertEquals("30.2741,120.1551", stored.getString("location"));
            // The second number of the pair is the longitude.
            assertEquals(120.1551, stored.getDoubleValue("lng"), 1e-6);
        } finally {
            // Cleared even when the test fails, so later tests in the same JVM start without a
            // fixed location.
            System.clearProperty("magapp.location");
        }
    }

    @Test
    public void aVoteIsSentAndItsTitleIsRequired() throws Exception {
        Activity post = compose("投一票");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_VOTE));
        Robo.forResult(post, vote -> {
            Robo.click(vote.findViewById(R.id.navi_action_text));
            // The vote screen will not close without a title.
            assertEquals("请输入投票标题", ShadowToast.getTextOfLatestToast());
            ((EditText) vote.findViewById(R.id.title)).setText("去哪儿");
            ((EditText) vote.findViewById(R.id.option1)).setText("山");
            ((EditText) vote.findViewById(R.id.option2)).setText("海");
            Robo.click(vote.findViewById(R.id.navi_action_text));
        });
        assertTrue(Robo.texts(post.getWindow().getDecorView()).contains("[投票]去哪儿"));
        JSONObject vote = JSONObject.parseObject(sent(post).getString("vote_content"));
        assertEquals("海", vote.getJSONArray("options").getJSONObject(1).getString("title"));
    }

    @Test
    public void aLinkCardIsSent() throws Exception {
        Activity post = compose("好文章");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_LINK));
        View panel = post.findViewById(R.id.popup_container);
        ((EditText) panel.findViewById(net.duohuo.core.R.id.content)).setText("https://example.org/x");
        Robo.click(panel.findViewById(R.id.add));
        Robo.waitFor(() -> post.findViewById(R.id.linklayout).getVisibility() == View.VISIBLE);
        assertEquals("https://example.org/x", JSONObject.parseObject(sent(post).getString("rel_attach_info")).getString("url"));
    }

    @Test
    public void theLongArticleToolMovesTheTextThere() throws Exception {
        Activity post = compose("写长一点");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_LONGCONTENT));
        // The composer closes and hands its text to the long-article screen in "predata".
        assertTrue(post.isFinishing());
        Intent article = shadowOf(post).getNextStartedActivity();
        assertEquals("1", article.getStringExtra("circleId"));
        assertTrue(article.getStringExtra("predata").contains("写长一点"));
        Activity longArticle = Robo.start(article);
        Robo.waitFor(() -> Robo.texts(longArticle.findViewById(R.id.recyclerview)).contains("写长一点"));

        Activity empty = compose("");
        Robo.click(tool(empty.getWindow().getDecorView(), ShowPostActivity.TYPE_LONGCONTENT));
        Activity emptyArticle = Robo.start(shadowOf(empty).getNextStartedActivity());
        Supplier<List<?>> paragraphs = () -> ReflectionHelpers.getField(emptyArticle, "list");
        Robo.waitFor(() -> !paragraphs.get().isEmpty());
        assertEquals(3, paragraphs.get().size()); // the title, the open paragraph to write in and the foot
    }

    @Test
    public void aRepostBringsTextAndPictures() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String link = server.putFile("p.jpg", jpeg.toByteArray());
        Activity post = compose("");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_REPRINT));
        View panel = post.findViewById(R.id.popup_container);
        ((EditText) panel.findViewById(net.duohuo.core.R.id.content)).setText("转来的文字 " + link);
        Robo.click(panel.findViewById(R.id.add));
        PicUploadLayout pics = post.findViewById(R.id.picuploadlayout);
        Robo.waitFor(() -> pics.getPics().size() == 1 && pics.isUploadOk());
        JSONObject stored = sent(post);
        // The link is moved out of the text into the pictures, and the space before it is dropped
        // with it.
        assertEquals("转来的文字", stored.getString("content"));
        assertEquals(1, stored.getJSONArray("pics_arr").size());
    }

    @Test
    public void aGoodsCardIsSent() throws Exception {
        server.goods.add(JSONObject.parseObject("{\"cover\":\"\",\"title\":\"相机\",\"price\":\"99\",\"linkurl\":\"https://shop.example/1\"}"));
        server.goods.add(JSONObject.parseObject("{\"cover\":\"\",\"title\":\"镜头\",\"price\":\"50\",\"linkurl\":\"https://shop.example/2\"}"));
        Activity post = compose("推荐");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_GOODS));
        View panel = post.findViewById(R.id.popup_container);
        EditText search = panel.findViewById(R.id.short_search_edit);
        View list = panel.findViewById(R.id.listview);
        search.setText("镜头");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both parts are checked, so the list left over from the previous search cannot satisfy
        // the wait.
        Robo.waitFor(() -> Robo.withText(list, "镜头") != null && Robo.withText(list, "相机") == null);
        search.setText("相机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Robo.waitFor(() -> Robo.withText(list, "相机") != null && Robo.withText(list, "镜头") == null);
        Robo.tap(list, "相机");
        Robo.waitFor(() -> post.findViewById(R.id.goods_content_box).isShown());
        assertEquals("https://shop.example/1", JSONObject.parseObject(sent(post).getString("goods_info")).getString("linkurl"));
    }

    @Test
    public void anAliasPosts() throws Exception {
        Activity post = compose("换个身份");
        // The aliases are stored after the composer opened, so the long press below fetches them.
        server.vests.put(server.users.get("alice").getIntValue("user_id"),
                new ArrayList<>(Collections.singletonList(JSONObject.parseObject("{\"vest_id\":\"9\",\"name\":\"小号\"}"))));
        post.findViewById(R.id.titlelayout).performLongClick();
        ListView vests = post.findViewById(R.id.popup_container).findViewById(R.id.listview);
        // Two rows: alice herself and her one alias. Row 1 is the alias.
        Robo.waitFor(() -> vests.getAdapter() != null && vests.getAdapter().getCount() == 2);
        shadowOf(vests).performItemClick(1);
        assertEquals("小号", ((TextView) post.findViewById(R.id.user_name)).getText().toString());
        assertEquals("9", sent(post).getString("vest_id"));
    }

    @Test
    public void aShotVideoIsUploadedAndSent() throws Exception {
        Activity post = compose("一段视频");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PIC));
        Robo.click((View) Robo.withText(Robo.topWindow(), "拍摄").getParent());
        Robo.forResult(post, camera -> {
            Robo.click(camera.findViewById(R.id.record));
            // the device's decoder gives the clip's first frame
            String clip = JSONArray.parseArray(shadowOf(camera).getResultIntent().getStringExtra("result")).getString(0);
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip), 0,
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        });
        VideoUploadView video = post.findViewById(R.id.video_thumbnail);
        Robo.waitFor(() -> post.findViewById(R.id.video_layout).isShown() && video.checkUploadVideoOk());
        JSONObject stored = sent(post);
        // The clip is stored as an mp4 attachment, and "pics" names the uploaded first frame.
        assertEquals("mp4", server.attachments.get(stored.getString("video")).getString("file_type"));
        assertTrue(server.attachments.containsKey(stored.getString("pics")));
    }

    @Test
    public void anAudioFileWithACoverFromTheAlbumIsUploadedAndSent() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File song = new File(music, "song.mp3");
        Files.write(song.toPath(), "ID3".getBytes());
        // 3000 ms shows as "3s" and is sent as a duration of 3.
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Activity post = compose("听听");
        ShowPostAudioDataView audio = ReflectionHelpers.getField(post, "showPostAudioDataView");
        // The first pass is closed while uploading, and the second pass is kept.
        for (int i = 0; i < 2; i++) {
            Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_MIC));
            Robo.click(Robo.withText(Robo.topWindow(), "添加音频文件"));
            Robo.forResult(post, files -> shadowOf((ListView) files.findViewById(R.id.listview)).performItemClick(0));
            if (i == 0) {
                // closed while it uploads: the upload's answer then comes to nothing
                Robo.click(post.findViewById(R.id.audio_close));
                // The closed clip's upload still reaches the server, so one attachment exists. The
                // idle then lets its answer arrive after the close.
                Robo.waitFor(() -> server.attachments.size() == 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue(!audio.hasAudio() && !audio.getRootView().isShown());
            }
        }
        Robo.waitFor(() -> audio.hasAudio() && audio.isUploadOk());
        assertTrue(Robo.texts(post.getWindow().getDecorView()).contains("3s"));

        // a cover picked, then another one before the first one's upload comes back
        Robo.click(post.findViewById(R.id.add_cover));
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", JSONArray.toJSONString(new String[]{Robo.picture("cover.jpg")})));
        // The zoom screen is confirmed unchanged for the first cover.
        Robo.forResult(post, zoom -> Robo.click(zoom.findViewById(R.id.navi_action_text)));
        post.findViewById(R.id.small_add_cover).performClick();
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", JSONArray.toJSONString(new String[]{Robo.picture("cover.jpg")})));
        Intent zoom = shadowOf(post).getNextStartedActivityForResult().intent;
        // what the zoom screen saves, without letting the first upload's answer in
        Files.copy(new File(Robo.picture("second.jpg")).toPath(), new File(zoom.getStringExtra("topath")).toPath());
        shadowOf(post).receiveResult(zoom, Activity.RESULT_OK, null);
        // There are four uploads: the first audio (dropped on close), the second audio, the first
        // cover and the second cover. Waiting for all four keeps the first cover's late answer
        // inside this wait.
        Robo.waitFor(() -> server.attachments.size() == 4 && audio.isUploadOk());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(audio.getRootView().findViewById(R.id.audio_cover).isShown());
        JSONObject voice = JSONObject.parseObject(sent(post).getString("voice"));
        assertEquals("mp3", server.attachments.get(voice.getString("aid")).getString("file_type"));
        assertEquals(3, voice.getIntValue("duration"));
        // The width tells the covers apart: 200 is what the upload of the file saved under
        // "topath" was stored with, so the second pick won over the first.
        assertEquals(200, server.attachments.get(voice.getString("pic")).getIntValue("width"));
    }

    @Test
    public void thePcPostToolOpensItsPage() throws Exception {
        Activity post = compose("");
        Robo.click(tool(post.getWindow().getDecorView(), ShowPostActivity.TYPE_PC_POST));
        Activity page = Robo.start(shadowOf(post).getNextStartedActivity());
        assertEquals(BaseWebActivity.class, page.getClass());
        assertEquals(server.base() + "/mag/circle/v2/Show/pcPosterArticle",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
