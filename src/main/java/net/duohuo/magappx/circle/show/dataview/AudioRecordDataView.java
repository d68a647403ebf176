/*
 * Records a voice clip, shows the elapsed time on a circular progress bar, and lets the user play
 * it back, pause it, discard it or submit it. mCurrentState drives all of it. Apart from its
 * initial value it changes only inside setViewState, which also updates the widgets, and
 * ivRecordStateClick decides what a tap does from the current state. The flow runs like this: a
 * tap in the prepare or cancel state asks AudioManager to prepare. Its wellPrepared callback
 * switches to recording and starts a 100 ms Handler tick that adds up mTime. A second tap, or
 * reaching the maximum time, ends the recording. After that, taps toggle playback through
 * MediaPlayerManager. Owners should call release on teardown so that ticks and playback stop.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.audio.AudioManager;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

public class AudioRecordDataView extends DataView<JSONObject> {

    /**
     * Reported to the callback after cancelClick. setViewState treats it like STATE_PREPARE, but a
     * tap in this state also pauses the player and clears pending messages before it records
     * again.
     */
    public static final int STATE_CANCEL = -1;

    public static final int STATE_RECORDING = 2;

    private static final int MSG_AUDIO_PREPARED = 0x110;
    /**
     * MSG_VOICE_CHANGED drives the recording timer and MSG_AUDIO_PLAYING drives the playback
     * countdown. Both re-post themselves every 100 ms while their state lasts.
     */
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private static final int MSG_AUDIO_PLAYING = 0x113;
    private static final int STATE_PREPARE = 1;
    /**
     * Passed to onChange when recording stops, whether by tap or by reaching the time limit, and
     * again on submit.
     */
    public static final int STATE_RECORDED = 3;
    private static final int STATE_AUDIO_PLAYING = 4;
    private static final int STATE_AUDIO_PAUSE = 5;

    @BindView(R.id.progress)
    CircleProgressBar progressBar;
    @BindView(R.id.iv_record_state)
    ImageView ivRecordStateV;
    @BindView(R.id.playing_status)
    ImageView playingStatusV;

    @BindView(R.id.tv_tip)
    TextView tvTipV;
    private final AudioManager mAudioManager;
    /**
     * Starting in STATE_PREPARE makes the first tap begin recording.
     */
    private int mCurrentState = STATE_PREPARE;
    /**
     * Seconds recorded, counted in 0.1 steps. It is reset to 0 in PREPARE and CANCEL. After
     * recording it stays as the clip length that is shown, counted down during playback and handed
     * to onFinish.
     */
    private float mTime;
    /**
     * Defaults of 60 s maximum and 1 s minimum. bindView and setData can override them. Reaching
     * the maximum ends recording automatically, and the maximum is also the divisor for the
     * progress value.
     */
    private float MAX_TIME_SECOND = 60;
    private float MIN_TIME_SECOND = 1;
    /**
     * Full scale of the progress bar, so the progress is the percent of MAX_TIME_SECOND recorded
     * so far.
     */
    private float MAX_PROGRESS = 100;
    @BindView(R.id.tv_time)
    TextView tvTimeV;
    @BindView(R.id.tv_cancel)
    ImageView tvCancelV;
    @BindView(R.id.tv_submit)
    @ClickAlpha
    ImageView tvSubmitV;
    private OnAudioRecorderCallBack onAudioRecorderCallBack;
    private boolean isRecording = false;

    public void setOnAudioRecorderCallBack(OnAudioRecorderCallBack onAudioRecorderCallBack) {
        this.onAudioRecorderCallBack = onAudioRecorderCallBack;
    }

    /**
     * Stores the state first and then updates the widgets for it. The cast requires the
     * playing_status image to hold an AnimationDrawable. STATE_RECORDING changes only the tip and
     * the icon, so visibility stays as it was before.
     */
    private void setViewState(int state) {
        mCurrentState = state;
        AnimationDrawable drawable = (AnimationDrawable) playingStatusV.getDrawable();
        switch (mCurrentState) {
            case STATE_PREPARE:
            case STATE_CANCEL:
                // PREPARE and CANCEL clear the timer and hide cancel, submit and the playing
                // indicator, leaving only the record button.
                mTime = 0;
                tvTimeV.setText("0");
                tvCancelV.setVisibility(View.GONE);
                tvSubmitV.setVisibility(View.GONE);
                playingStatusV.setVisibility(View.GONE);
                drawable.stop();
                ivRecordStateV.setImageResource(R.drawable.start_recording);
                tvTipV.setText("点击录音");
                break;
            case STATE_AUDIO_PLAYING:
                tvTipV.setText("播放中");
                drawable.start();
                break;
            case STATE_RECORDING:
                tvTipV.setText("录音中");
                ivRecordStateV.setImageResource(R.drawable.advisory_recording_icon_f);
                break;
            case STATE_RECORDED:
            case STATE_AUDIO_PAUSE:
                // RECORDED and PAUSE empty the progress ring and show the controls. The time label
                // gets the whole seconds of mTime, so 12.3 is shown as "12".
                progressBar.setProgress(0);
                tvCancelV.setVisibility(View.VISIBLE);
                tvSubmitV.setVisibility(View.VISIBLE);
                playingStatusV.setVisibility(View.VISIBLE);
                ivRecordStateV.setImageResource(R.drawable.start_recording);
                drawable.stop();
                tvTipV.setText("点击播放");
                tvTimeV.setText("" + (int) mTime);
                break;
        }

        LogUtil.d("zexu", "audio state = " + mCurrentState);
    }

    public AudioRecordDataView(final Context context, View view) {
        super(context, view);
        // The root view starts hidden.
        view.setVisibility(View.GONE);
        // Gets the recorder for a voice folder under the directory that
        // FileUtil.getExternalFilesDir returns. getCurrentFilePath later points at the file inside
        // it.
        mAudioManager = AudioManager.getInstance(FileUtil.getExternalFilesDir() + "/duohuo/magapp/chat/.MagVoice/");
        mAudioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
            @Override
            public void wellPrepared() {
                if (onAudioRecorderCallBack != null) {
                    onAudioRecorderCallBack.onChange(STATE_RECORDING);
                }
                setViewState(STATE_RECORDING);
                mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
            }
        });
        // The bar width is 33 dp converted to pixels.
        progressBar.setBarSize(IUtil.dip2px(context,33));
    }

    @Override
    public void bindView(JSONObject data) {
        if (data != null) {
            if (data.containsKey("max_time")) {
                MAX_TIME_SECOND = data.getFloatValue("max_time");
            }
            if ("1".equals(data.getString("is_limit_min_time"))){
                MIN_TIME_SECOND = data.getFloatValue("min_time");
            }
        }
    }

    @Override
    public void setData(JSONObject data) {
        if (data != null) {
            if (data.containsKey("max_time")) {
                MAX_TIME_SECOND = data.getFloatValue("max_time");
            }
            if ("1".equals(data.getString("is_limit_min_time"))){
                MIN_TIME_SECOND = data.getFloatValue("min_time");
            }
        }
    }

    @OnClick(R.id.iv_record_state)
    public void ivRecordStateClick(){
        // The context must be an Activity because of this cast. Without audio permission the tap
        // does nothing.
        if(!new PermissionChecker((Activity) context).hasAudioPermission((Activity) context)) {
            return;
        }
        // A tap that OnClickUtil.isFastDoubleClick reports within 200 is dropped.
        if (OnClickUtil.isFastDoubleClick(200)) {
            return;
        }
        switch (mCurrentState) {
            // Before recording again after a cancel, this stops any playback and any ticks still
            // pending. Recording really starts only in wellPrepared, not here.
            case STATE_CANCEL:
                MediaPlayerManager.pause();
                mHandler.removeCallbacksAndMessages(null);
                mAudioManager.prepareAudio(1);
                break;
            case STATE_PREPARE:
                mAudioManager.prepareAudio(1);
                break;
            // Pausing changes the state, so the next MSG_AUDIO_PLAYING tick sees it is no longer
            // playing and stops re-posting.
            case STATE_AUDIO_PLAYING:
                MediaPlayerManager.pause();
                setViewState(STATE_AUDIO_PAUSE);
                break;
            case STATE_RECORDING:
                // Below the minimum, recording just goes on. For example, with a minimum of 3 and
                // mTime 2.4, the toast asks for 3s and the state stays RECORDING.
                if (mTime < MIN_TIME_SECOND) {
                    showToast("最低需要录制" + (int) MIN_TIME_SECOND +"s");
                    return;
                }
                // release ends the recording here, while cancelClick calls cancel instead.
                mAudioManager.release();
                setViewState(STATE_RECORDED);
                if (onAudioRecorderCallBack != null) {
                    onAudioRecorderCallBack.onChange(STATE_RECORDED);
                }
                break;
            case STATE_RECORDED:
            case STATE_AUDIO_PAUSE:
                // Plays the file only if it exists, and otherwise does nothing. The completion
                // listener returns to PAUSE unless the user cancelled during playback.
                File file = new File(mAudioManager.getCurrentFilePath());
                if (file.exists()) {
                    MediaPlayerManager.playSound(file.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mCurrentState != STATE_CANCEL) {
                                mHandler.removeMessages(MSG_AUDIO_PLAYING);
                                setViewState(STATE_AUDIO_PAUSE);
                            }
                        }
                    });
                    // The message is only queued, so by the time the Handler reads it on this
                    // thread, setViewState below has already set STATE_AUDIO_PLAYING, which the
                    // countdown checks.
                    mHandler.sendEmptyMessage(MSG_AUDIO_PLAYING);
                    setViewState(STATE_AUDIO_PLAYING);
                }
                break;
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick() {
        // Stops the recorder and the player and drops every pending tick before it resets the
        // view, so no late tick can change mTime or the labels afterwards.
        mAudioManager.cancel();
        MediaPlayerManager.pause();
        mHandler.removeCallbacksAndMessages(null);
        setViewState(STATE_CANCEL);
        if (onAudioRecorderCallBack != null) {
            onAudioRecorderCallBack.onChange(STATE_CANCEL);
        }
    }

    /**
     * Shared buffer for the time text. It is emptied after each use.
     */
    StringBuilder stringBuilder = new StringBuilder();

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, and the
     * timer messages run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    break;
                case MSG_VOICE_CHANGED:
                    // Adds 0.1 s per tick and sets progress to mTime*100/MAX_TIME_SECOND. With a
                    // maximum of 60 and mTime at 15, that gives 25. A tick that arrives after the
                    // state has changed does nothing and does not re-post, which ends the loop.
                    if (mCurrentState == STATE_RECORDING) {
                        mTime += 0.1f;
                        stringBuilder.append((int) mTime);
                        tvTimeV.setText(stringBuilder.toString());
                        progressBar.setProgress(mTime * MAX_PROGRESS / MAX_TIME_SECOND);
                        stringBuilder.setLength(0);
                        // Reaching the maximum does the same as a manual stop: it releases the
                        // recorder, shows RECORDED and notifies the callback.
                        if (mTime >= MAX_TIME_SECOND) {
                            mAudioManager.release();
                            setViewState(STATE_RECORDED);
                            if (onAudioRecorderCallBack != null) {
                                onAudioRecorderCallBack.onChange(STATE_RECORDED);
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_VOICE_CHANGED, 100);
                        }
                    }
                    break;
                case MSG_DIALOG_DIMISS:
                    break;
                case MSG_AUDIO_PLAYING:
                    // Shows the time remaining. position/1000 is long division and drops the
                    // milliseconds. For example, with mTime 12.3 and position 4500 ms, the result
                    // is 12.3 - 4 = 8.3, shown as "8".
                    if (mCurrentState == STATE_AUDIO_PLAYING) {
                        long position = MediaPlayerManager.getPlayPosition();
                        float time = mTime - position / 1000l;
                        tvTimeV.setText(String.valueOf((int) time));
                        mHandler.sendEmptyMessageDelayed(MSG_AUDIO_PLAYING, 100);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void release() {
        // Cancels only a recording still in progress. mCurrentState is left unchanged.
        if (mCurrentState == STATE_RECORDING) {
            mAudioManager.cancel();
        }
        if (mCurrentState == STATE_AUDIO_PLAYING) {
            ((AnimationDrawable) playingStatusV.getDrawable()).stop();
        }
        // Clears the queued ticks so that none runs after teardown, then releases the shared
        // player.
        mHandler.removeCallbacksAndMessages(null);
        MediaPlayerManager.release();
    }

    @OnClick(R.id.tv_submit)
    public void submitClick() {
        if (onAudioRecorderCallBack != null) {
            onAudioRecorderCallBack.onFinish(mTime, mAudioManager.getCurrentFilePath());
            onAudioRecorderCallBack.onChange(STATE_RECORDED);
        }
    }

    /**
     * onChange receives only STATE_RECORDING, STATE_RECORDED or STATE_CANCEL. onFinish receives
     * the recorded length in seconds and the path of the audio file.
     */
    public interface OnAudioRecorderCallBack {
        void onChange(int state);

        void onFinish(float seconds, String filePath);
    }

    public void showToast(String msg) {
        // Gets the dialog helper from Ioc on every call.
        Ioc.get(IDialog.class).showToastShort(context, msg);
    }
}
