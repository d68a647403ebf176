/*
 * Robolectric tests for the app's voice features. They cover RecordPopWindow with its maximum and
 * minimum times, its permission-rationale dialog, playback of an audio post from the friend feed
 * through AudioService and the floating button, and the comment panel's exit prompt after a
 * recording reaches its limit. Time moves only when idle() advances the main looper's clock, so
 * the recording timers and posted callbacks run on those calls.
 */
package net.duohuo.magappx.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.circle.show.dataview.AudioCoverDataView;
import net.duohuo.magappx.circle.show.service.AudioService;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.view.popup.RecordPopWindow;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that time.
     * Recording timers depend on this.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aClipIsRecordedUntilItsMaximumAndSubmitted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordPopWindow window = new RecordPopWindow(activity);
        // Sets a maximum of 3 s and an enforced minimum of 2 s.
        window.setData(JSON.parseObject("{\"max_time\":3,\"is_limit_min_time\":\"1\",\"min_time\":2}"));
        window.show();
        String[] clip = new String[1];
        float[] seconds = new float[1];
        // The lambda writes to one-element arrays because it can only capture effectively final
        // locals.
        window.setFinishRecorderCallBack((s, path) -> {
            seconds[0] = s;
            clip[0] = path;
        });
        View box = window.getContentView();
        TextView tip = box.findViewById(R.id.tv_tip);
        assertEquals("点击录音", tip.getText().toString());
        // Before any recording the submit view is hidden, and clicking it neither calls back nor
        // closes the window.
        assertEquals(View.GONE, box.findViewById(R.id.tv_submit).getVisibility());
        Robo.click(box.findViewById(R.id.tv_submit));
        assertTrue(clip[0] == null && window.isShowing());
        Robo.click(box.findViewById(R.id.iv_record_state));
        assertEquals("录音中", tip.getText().toString());
        // After 1.05 s the elapsed-time label reads 1.
        idle(1050);
        assertEquals("1", ((TextView) box.findViewById(R.id.tv_time)).getText().toString());
        idle(300);
        // At about 1.35 s, stopping is refused because it is under the 2 s minimum, and the toast
        // says so.
        Robo.click(box.findViewById(R.id.iv_record_state));
        assertEquals("最低需要录制2s", ShadowToast.getTextOfLatestToast());
        // Another 2.5 s brings the total to about 3.85 s, past max_time 3, so the recording stops
        // by itself and offers playback.
        idle(2500);
        assertEquals("点击播放", tip.getText().toString());
        Robo.click(box.findViewById(R.id.tv_submit));
        assertTrue(clip[0].endsWith(".amr"));
        // The reported length is the 3 s maximum, within 0.15 s.
        assertEquals(3f, seconds[0], 0.15f);
        assertFalse(window.isShowing());
    }

    @Test
    public void aRefusedMicrophoneShowsItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With RECORD_AUDIO not granted and a rationale required, tapping record shows the
        // permission dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        RecordPopWindow window = new RecordPopWindow(activity);
        window.show();
        Robo.click(window.getContentView().findViewById(R.id.iv_record_state));
        assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anAudioPostPlaysFromTheFeedAndPauses() throws Exception {
        // The try/finally makes sure the backend stub is stopped even when an assertion fails.
        magapp.stub.BackendServer server = Robo.server();
        try {
            int author = Robo.signIn("author");
            String clip = Robo.upload(Robo.picture("clip.amr"));
            // A voice post lasting 3 s that refers to the uploaded attachment. The feed shows it
            // as "3s".
            Robo.publish("circle_id", "1", "content", "听听", "voice", "{\"duration\":3,\"aid\":\"" + clip + "\"}");
            String url = server.attachments.get(clip).getString("url");
            AudioService service = Robo.audioService(url);
            int reader = Robo.signIn("reader");
            // The reader follows the author, so the post appears in the reader's friend feed.
            server.follows.put(reader, Collections.singleton(author));
            Activity feed = Robo.start(new Intent(RuntimeEnvironment.getApplication(), FriendDynamicActivity.class));
            Robo.waitFor(() -> Robo.withText(feed.getWindow().getDecorView(), "3s") != null);
            View box = feed.findViewById(R.id.audio_cover_box);

            Robo.click(box);
            // Robolectric only records started services. The recorded intent is therefore passed
            // to the service by hand.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(url, started.getStringExtra("url"));
            service.onStartCommand(started, 0, 1);
            idle(100);
            assertTrue(AudioCoverDataView.myBinder.isplaying());
            // Matching ConstantState shows that the status icon comes from the same drawable
            // resource as audio_pause.
            Drawable.ConstantState pause = feed.getDrawable(R.drawable.audio_pause).getConstantState();
            assertEquals(pause, ((ImageView) box.findViewById(R.id.audio_big_status)).getDrawable().getConstantState());

            // The floating view's button mirrors the playback state and toggles it.
            ImageView button = FloatingView.get().getView().findViewById(R.id.menu_box);
            assertEquals(pause, button.getDrawable().getConstantState());
            Robo.click(button);
            assertFalse(AudioCoverDataView.myBinder.isplaying());
            assertEquals(feed.getDrawable(R.drawable.audio_play).getConstantState(), button.getDrawable().getConstantState());
            // Tapping the post again resumes playback, and afterwards the floating view has no
            // view.
            Robo.click(box);
            assertTrue(AudioCoverDataView.myBinder.isplaying());
            assertNull(FloatingView.get().getView());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRecordingStoppedAtItsLongestLetsTheCommentPanelAskBeforeClosing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity panel = Robo.start(new Intent(RuntimeEnvironment.getApplication(), CommonCommentActivity.class)
                .putExtra("commentConfig", "{\"user_comment\":{\"can_comment\":\"1\"},\"voice_config\":{\"open_voice\":true,\"max_time\":2}}"));
        Robo.click(panel.findViewById(R.id.iv_record));
        Robo.click(panel.findViewById(R.id.iv_record_state));
        // 2.5 s passes the 2 s maximum, so the recording has already stopped by itself.
        idle(2500);
        panel.onBackPressed();
        idle(100);
        // Back now shows the exit confirmation in the top window instead of the still-recording
        // toast.
        assertFalse("正在录制中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Robo.texts(Robo.topWindow()).contains("是否确认退出评论，退出只保存文字内容"));
    }
}
