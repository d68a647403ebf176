/*
 * Shows and manages one audio attachment on the post being composed. bindView accepts either saved
 * post data, which is treated as already uploaded, or a fresh recording, which it uploads at once.
 * Play, pause, the waveform animation and an optional cover image all work off the shared fields
 * audioPath, time, isplay, audioPic and thumbpic. Adding a cover takes three steps in order:
 * addCover opens the album, the picked photo goes to the zoom screen, and the zoomed file is
 * uploaded; the host must forward onActivityResult. The host reads hasAudio, isUploadOk and
 * getPostParams before posting, and onCloseClick clears everything.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.circle.show.ShowPostActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.RichContent;

public class ShowPostAudioDataView extends DataView<JSONObject> {
    @BindView(R.id.audio_cover)
    FrescoImageView audioCoverV;
    @BindView(R.id.audio_small_group)
    Group audioSmallGroup;
    @BindView(R.id.audio_big_group)
    Group audioBigGroup;
    @BindView(R.id.audio_small_box)
    View audioSmallBox;
    @BindView(R.id.audio_small_duration)
    TextView audioSmallDurationV;
    @BindView(R.id.audio_big_duration)
    TextView audioBigDurationV;
    @BindView(R.id.audio_small_status)
    ImageView audioSmallStatusV;
    @BindView(R.id.audio_small_animation)
    ImageView audioSmallAnimationV;
    @BindView(R.id.audio_big_animation)
    ImageView audioBigAnimationV;
    @BindView(R.id.audio_big_status)
    ImageView audioBigStatusV;

    /**
     * The root view and the loading spinner start hidden.
     */
    public ShowPostAudioDataView(Context context, View view) {
        super(context, view);
        loadingV.setVisibility(View.GONE);
        getRootView().setVisibility(View.GONE);
    }

    /**
     * Duration in seconds: it is shown as "Ns" on both layouts, copied into audioPic.duration and
     * sent as "duration".
     */
    int time;


    @Override
    public void bindView(JSONObject object) {
        // Saved data carries url, duration, aid and optionally pic_url and pic. A recording
        // carries filePath and time. Saved audio is marked isUpload = true so isUploadOk passes
        // without uploading again.
        if (object.containsKey("url")) {//页面加载的数据
            time = SafeJsonUtil.getInteger(object, "duration");
            audioBigDurationV.setText(time + "s");
            audioSmallDurationV.setText(time + "s");
            audioPath = SafeJsonUtil.getString(object, "url");
            audioBigGroup.setVisibility(View.VISIBLE);
            audioSmallGroup.setVisibility(View.GONE);
            audioPic = new RichContent.Pic();
            audioPic.url = audioPath;
            audioPic.isUpload = true;
            audioPic.aid = SafeJsonUtil.getString(object,"aid");

            String coverUrl = SafeJsonUtil.getString(object, "pic_url");
            String coverAid = SafeJsonUtil.getString(object, "pic");
            // The cover counts only when both the URL and the aid are present. thumbpic then gets
            // just the aid, which is all getPostParams needs, and the small layout with the cover
            // replaces the big one.
            if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(coverAid)) {
                thumbpic = new RichContent.Pic();
                thumbpic.isPic = true;
                thumbpic.isUpload = true;
                thumbpic.aid = coverAid;
                audioCoverV.loadView(coverUrl, R.color.image_def);
                audioBigGroup.setVisibility(View.GONE);
                audioSmallGroup.setVisibility(View.VISIBLE);
            }
        } else {//录制保存后返回的对象
            time = SafeJsonUtil.getInteger(object, "time");
            audioBigDurationV.setText(time + "s");
            audioSmallDurationV.setText(time + "s");
            audioPath = SafeJsonUtil.getString(object, "filePath");
            audioBigGroup.setVisibility(View.VISIBLE);
            audioSmallGroup.setVisibility(View.GONE);
            // isUploadOk stays false until the upload's success callback sets isUpload.
            uploadAudio();

        }
        ((ShowPostActivity) getContext()).setUnexitTool(true, ShowPostActivity.TYPE_MIC_UNEXIT_COLUMN);
    }

    /**
     * Replaces audioPic with a pending upload of the local file. On failure only a toast is shown,
     * so isUpload stays false and isUploadOk keeps returning false.
     */
    public void uploadAudio() {
        audioPic = new RichContent.Pic();
        audioPic.url = audioPath;
        audioPic.isUpload = false;
        audioPic.isPic = false;
        audioPic.isAudio = true;
        audioPic.duration = time;
        audioPic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic pic) {
                pic.isUpload = true;
            }

            @Override
            public void failed(RichContent.Pic pic) {
                Toast.makeText(getContext(), "语音发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
        FileUploaderUtil.getFileUploader("1", audioPic).uploadPic(audioPic);
    }

    @OnClick({R.id.audio_big_status, R.id.audio_small_status})
    public void onPlayClick(View v) {
        // Whether to start or pause depends only on this view's own flag. The completion listener
        // resets the flag when playback ends on its own.
        if (!isPlaying()) {
            MediaPlayerManager.playSound(audioPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    isplay = false;
                    updateState();
                }
            });
        } else {
            MediaPlayerManager.pause();
        }
        // Flipped after the call: starting turns false into true, and pausing turns true into
        // false.
        isplay = !isplay;
        updateState();
    }

    String audioPath;
    RichContent.Pic audioPic;
    boolean isplay = false;
    /**
     * Reflects only this view's flag, not the shared player's real state.
     */
    public boolean isPlaying() {
        return isplay;
    }

    /**
     * Output path for the zoomed cover. addCover sets it before the album opens, and both results
     * in onActivityResult read it.
     */
    String pictemp = "";

    /**
     * Results that are not RESULT_OK are ignored. Request code 4162 matches addCover. For example,
     * picking a photo returns a JSON array of paths; its first entry goes to the zoom screen,
     * which writes into pictemp. The zoom result then switches to the small layout and uploads the
     * processed pictemp file.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 4162: 相册选图返回
        if (requestCode == 4162) {
            // Only index 0 is read, because the album was opened in single mode.
            JSONArray dataS = JSON.parseArray(dataIntent.getStringExtra("result"));
            File file = new File(dataS.getString(0));
            UrlSchemeProxy.image_zoom(getContext()).file(file).topath(pictemp).compress("30").goForResult(IntentUtils.code_image_zoom);
        } else if (requestCode == IntentUtils.code_image_zoom) {
            audioSmallGroup.setVisibility(View.VISIBLE);
            audioBigGroup.setVisibility(View.GONE);
            uploadCover(PhotoUtil.onPhotoZoom(pictemp, 200, 200, 30));
        }
    }

    RichContent.Pic thumbpic;
    @BindView(R.id.loading)
    ImageView loadingV;

    /**
     * Shows a spinning loader and a local preview, then uploads into a new thumbpic. On success
     * the spinner stops and thumbAid and thumbFile are filled in. On failure thumbpic is nulled,
     * so the cover neither blocks isUploadOk nor appears in getPostParams.
     */
    public void uploadCover(final File file) {
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        loadingV.setVisibility(View.VISIBLE);
        loadingV.startAnimation(anim);
        audioCoverV.loadLocalImage(file.getAbsolutePath(), R.color.image_def);
        thumbpic = new RichContent.Pic();
        thumbpic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic pic) {
                pic.thumbAid = pic.aid;
                pic.thumbFile = file;
                anim.cancel();
                loadingV.setVisibility(View.GONE);
            }

            @Override
            public void failed(RichContent.Pic pic) {
                thumbpic = null;
                anim.cancel();
                loadingV.setVisibility(View.GONE);
            }
        });
        thumbpic.isPic = true;
        thumbpic.isUpload = false;
        thumbpic.url = file.getAbsolutePath();
        FileUploaderUtil.getFileUploader("1", thumbpic).uploadPic(thumbpic);
    }

    /**
     * Kept so that updateState can cancel the running animations when playback stops.
     */
    ObjectAnimator bigAnimation;
    ObjectAnimator smallAnimation;

    /**
     * Keeps both layouts' status icons and animations in step with isplay. It is called after
     * every toggle and on completion.
     */
    public void updateState() {
        audioBigStatusV.setImageResource(isplay ? R.drawable.audio_pause : R.drawable.audio_play);
        audioSmallStatusV.setImageResource(isplay ? R.drawable.audio_pause : R.drawable.audio_play);

        if (isplay) {
            audioBigAnimationV.setImageResource(R.drawable.audio_animation);
            // Animates the ImageView's "imageLevel" property from 1 to 3 every 600 ms, restarting
            // forever with a linear step.
            bigAnimation = ObjectAnimator.ofInt(audioBigAnimationV, "imageLevel", 1, 3);

            bigAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            bigAnimation.setInterpolator(new LinearInterpolator());
            bigAnimation.setRepeatMode(ObjectAnimator.RESTART);
            bigAnimation.setDuration(600); //设置动画持续时间
            bigAnimation.start();

            audioSmallAnimationV.setImageResource(R.drawable.audio_animation);
            smallAnimation = ObjectAnimator.ofInt(audioSmallAnimationV, "imageLevel", 1, 3);

            smallAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            smallAnimation.setInterpolator(new LinearInterpolator());
            smallAnimation.setRepeatMode(ObjectAnimator.RESTART);
            smallAnimation.setDuration(600); //设置动画持续时间
            smallAnimation.start();
        } else {
            // The two animators are always created together, so checking one is enough.
            if (bigAnimation != null) {
                bigAnimation.cancel();
                smallAnimation.cancel();
            }
            // Resets both animation images to the static first frame.
            audioBigAnimationV.setImageResource(R.drawable.audio_status_1);
            audioSmallAnimationV.setImageResource(R.drawable.audio_status_1);
        }

    }


    //添加封面
    @OnClick({R.id.add_cover, R.id.small_add_cover})
    public void addCover(View v) {
        // A timestamp name gives each cover pick its own file in the cache directory.
        pictemp = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(getContext(), PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        ((Activity) getContext()).startActivityForResult(intent, 4162);
    }


    /**
     * True from bindView until onCloseClick.
     */
    public boolean hasAudio() {
        return audioPic != null;
    }


    /**
     * Call only when hasAudio() is true, because audioPic is dereferenced. A missing or failed
     * cover (null) does not block.
     */
    public boolean isUploadOk() {

        boolean audioisok = audioPic.isUpload;
        boolean picisok = thumbpic == null || thumbpic.isUpload;
        return audioisok && picisok;
    }


    /**
     * Same precondition as isUploadOk. "pic" is added only when the cover upload has finished.
     */
    public JSONObject getPostParams() {
        JSONObject obj = new JSONObject();
        obj.put("aid", audioPic.aid);
        obj.put("duration", time);
        if (thumbpic != null && thumbpic.isUpload) {
            obj.put("pic", thumbpic.aid);
        }
        return obj;
    }

    /**
     * Restores the big layout and hides the view, then drops both uploads. If audio is playing,
     * onPlayClick pauses it. The flag is then forced false so the animation stops.
     */
    @OnClick({R.id.audio_close, R.id.small_audio_close})
    public void onCloseClick(View v) {
        ((ShowPostActivity) getContext()).setUnexitTool(false, ShowPostActivity.TYPE_MIC_UNEXIT_COLUMN);
        audioBigGroup.setVisibility(View.VISIBLE);
        audioSmallGroup.setVisibility(View.GONE);
        getRootView().setVisibility(View.GONE);
        audioPic = null;
        thumbpic = null;

        if (isplay) {
            onPlayClick(null);
        }
        isplay = false;
        updateState();

    }
}
