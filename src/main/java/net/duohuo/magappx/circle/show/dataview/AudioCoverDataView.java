/*
 * Ties a post's audio item to a background playback service and keeps the play/pause icons, level
 * animation and duration labels of the current row in sync with it. A click or a
 * "startaudioservice" event runs startService, which records the item id in a static field, fills
 * a shared Intent and binds and starts AudioService. The service's callbacks come back through a
 * listener installed in mServiceConnection and only ever touch the six views held in the static
 * views list. Because intent, myBinder, id and views are static, every instance sees the same
 * playback state, and bindView uses that state to decide whether a row is the one playing.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.circle.show.service.AudioService;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

/**
 * Data view for one audio item, fed a JSON object with id, url, pic_url, link and duration_str
 * keys.
 */
public class AudioCoverDataView extends DataView<JSONObject> {

    /**
     * One Intent reused for every start, bind and stop of AudioService, shared by all instances.
     */
    public static Intent intent;
    /**
     * Binder of the connected service, set in onServiceConnected and kept across instances; null
     * until the first bind completes.
     */
    public static AudioService.MyBinder myBinder;
    @BindView(R.id.audio_big_group)
    Group audioBigGroup;
    @BindView(R.id.audio_cover)
    FrescoImageView audioCoverV;
    @BindView(R.id.audio_big_status)
    ImageView audioBigStatusV;
    @BindView(R.id.audio_big_animation)
    ImageView audioBigAnimationV;
    @BindView(R.id.audio_big_duration)
    TextView audioBigDurationV;
    @BindView(R.id.audio_small_group)
    Group audioSmallGroup;
    @BindView(R.id.audio_small_status)
    ImageView audioSmallStatusV;
    @BindView(R.id.audio_small_animation)
    ImageView audioSmallAnimationV;
    @BindView(R.id.audio_small_duration)
    TextView audioSmallDurationV;
    @BindView(R.id.audio_big_box)
    ConstraintLayout constraintLayoutV;
    @BindView(R.id.audio_refresh)
    ImageView audioRefreshV;
    @BindView(R.id.audio_small_box)
    View audioSmallBox;

    /**
     * Views of the row that last called updateView, in fixed order: small status, big status,
     * small animation, big animation, small duration, big duration. Only updateView fills it and
     * only onFinish clears it, so its size is 0 or 6.
     */
    static List<View> views = new ArrayList<>();
    //当前播放的音频id
    private static String id="";
    EventBus bus;
    public DataPageRecycleAdapter recycleAdapter;
    String url = "http://media.example/demo/admin/20200302/sample.mp3";
    /**
     * True on a detail page, where rows are refreshed with notifyChange and a previous row is
     * reset when a new item starts.
     */
    boolean isDetail;

    public AudioCoverDataView(Context context, View v,boolean isDetail) {
        super(context, v);
        this.isDetail = isDetail;
        float con = MajiaApplication.listRadius;
        //左上 右上 右下 左下
        float[] cons = new float[]{0, 0, 0, 0, con, con, con, con};
        // Eight values as four x/y corner pairs, so the top corners stay square and the bottom two
        // get the list radius.
        ShapeUtil.setShapeColor(audioSmallBox, "#B328D6CC", cons);

        bus = Ioc.get(EventBus.class);
    }

    /**
     * Shows the item and, if its id matches the static id of the playing item, reattaches this row
     * to the running service.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void bindView(JSONObject data) {
        // A null item hides both layouts and leaves every tag unchanged.
        if (data == null) {
            audioSmallGroup.setVisibility(View.GONE);
            audioBigGroup.setVisibility(View.GONE);
            return;
        }


        PicSetUitl.picWithRadius(audioCoverV); //设置圆角
        audioCoverV.loadView(SafeJsonUtil.getString(data, "pic_url"), R.color.image_def);
        // The big group shows only when there is no cover picture, and the small group only when
        // there is one, so exactly one layout is visible.
        audioBigGroup.setVisibility(TextUtils.isEmpty(SafeJsonUtil.getString(data, "pic_url")) ? View.VISIBLE : View.GONE);
        audioSmallGroup.setVisibility(!TextUtils.isEmpty(SafeJsonUtil.getString(data, "pic_url")) ? View.VISIBLE : View.GONE);

        // When the host fragment becomes visible again, both adapters are notified so every row,
        // including the playing one, is bound again.
        if (this.getFragment() != null && this.getFragment() instanceof BaseFragment) {
            ((BaseFragment) this.getFragment()).setOnUserVisibleHint(new BaseFragment.OnUserVisibleHint() {
                @Override
                public void onUserVisibleHint(boolean isVisibleToUser) {
                    if (isVisibleToUser && getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                    if (isVisibleToUser && getRecycleAdapter() != null) {
                        getRecycleAdapter().notifyDataSetChanged();
                    }
                }
            });
        }

        // Both intent and myBinder are needed, since the id alone can survive after the service is
        // gone.
        if (id.equals(SafeJsonUtil.getString(data, "id"))
                && intent != null && myBinder != null) {
            // A non-empty tag on the small status view is the mark every service callback checks
            // before touching views, and the duration tag is what resetViews later writes back.
            audioSmallStatusV.setTag(SafeJsonUtil.getString(data, "id"));
            audioSmallDurationV.setTag(SafeJsonUtil.getString(data, "duration_str"));
            // Rows bound while off screen do not take over views, so callbacks keep updating the
            // visible row.
            if (isDetail || (getFragment() != null && getFragment().getUserVisibleHint())) {
                updateView();
                myBinder.onUpdate();
            }
            // A "voice" value of "1" set on this view forces the same reattach even when the
            // fragment is hidden.
            if (get("voice") != null && "1".equals(get("voice"))) {//播放状态改变
                updateView();
                myBinder.onUpdate();
            }
        } else {
            // Not the playing item: the empty tag keeps callbacks away, and icons and labels go
            // back to idle with the item's own duration.
            audioSmallStatusV.setTag("");
            audioSmallDurationV.setTag(SafeJsonUtil.getString(data, "duration_str"));
            audioSmallStatusV.setImageResource(R.drawable.audio_play);
            audioBigStatusV.setImageResource(R.drawable.audio_play);
            audioSmallAnimationV.setImageResource(R.drawable.audio_status_1);
            audioBigAnimationV.setImageResource(R.drawable.audio_status_1);
            audioSmallDurationV.setText(SafeJsonUtil.getString(data, "duration_str"));
            audioBigDurationV.setText(SafeJsonUtil.getString(data, "duration_str"));
        }
    }

    /**
     * 播放结束或换了音频: 图标和时长恢复
     */
    private static void resetViews() {
        // Views always holds 0 or 6 entries, so this runs once or not at all. Example: six views
        // give size 1 and indices 0 to 5.
        int size = views.size() / 6;
        for (int i = 0; i < size; i++) {
            if (views.get(6 * i) != null) {
                ((ImageView) views.get(6 * i)).setImageResource(R.drawable.audio_play);
            }
            if (views.get(6 * i + 1) != null) {
                ((ImageView) views.get(6 * i + 1)).setImageResource(R.drawable.audio_play);
            }
            if (views.get(6 * i + 2) != null) {
                ((ImageView) views.get(6 * i + 2)).setImageResource(R.drawable.audio_status_1);
            }
            if (views.get(6 * i + 3) != null) {
                ((ImageView) views.get(6 * i + 3)).setImageResource(R.drawable.audio_status_1);
            }
            if (views.get(6 * i + 4) != null) {
                ((TextView) views.get(6 * i + 4)).setText(views.get(6 * i + 4).getTag() + "");
            }
            // Both labels take their text from the small duration tag, since bindView and
            // startService tag only that view.
            if (views.get(6 * i + 5) != null) {
                ((TextView) views.get(6 * i + 5)).setText(views.get(6 * i + 4).getTag() + "");
            }
        }
    }

    /**
     * Makes this row the single target of service callbacks, dropping the previous row's views
     * without resetting them.
     */
    private void updateView() {
        views.clear();
        views.add(audioSmallStatusV);
        views.add(audioBigStatusV);
        views.add(audioSmallAnimationV);
        views.add(audioBigAnimationV);
        views.add(audioSmallDurationV);
        views.add(audioBigDurationV);
    }

    /**
     * 从后台切换到前台时回调
     */
    public void onResume() {
        // Rebinds the row so the icons match whatever the service did while the screen was in the
        // background.
        notifyChange();
        // Pending "startaudioservice" events are dropped before the listener is added, so a queued
        // one does not start playback on resume.
        Ioc.get(EventBus.class).clearEvents("startaudioservice");
        // The listener key is the class's simple name, so it is one key for every instance, and
        // onStop removes it by the same key.
        bus.registerListener("startaudioservice", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                startService(0);
                return super.doInUI(event);
            }
        });
    }

    /**
     * Must pair with onResume, or the event would still start playback after the screen stops.
     */
    public void onStop() {
        if (bus != null) {
            bus.unregisterListener("startaudioservice", this.getClass().getSimpleName());
        }
    }

    /**
     * Any tap first asks for the floating view service to close; the refresh icon restarts
     * loading, while the box toggles play and pause.
     */
    @OnClick({R.id.audio_big_box, R.id.audio_refresh})
    public void audioCoverNoxClick(View v) {
        Ioc.get(EventBus.class).fireEvent("closefloatviewservice");
        if (v.getId() == R.id.audio_refresh) {
            startService(1);
        } else {
            startService(0);
        }
    }


    /**
     * startload 1 means reload the same item from scratch, 0 means toggle or start it.
     */
    @SuppressLint("WrongConstant")
    private void startService(int startload) {
        // All errors here are swallowed, including a context that is not an Activity, so a failed
        // start leaves the UI as it was.
        try {
            //详情页: 之前播放的音频恢复为播放图标和时长
            if (isDetail && !id.equals(SafeJsonUtil.getString(getData(), "id"))) {
                // On a detail page the old row's views are still in views at this point, so they
                // get idle icons and duration before updateView replaces them.
                resetViews();
            }
            updateView();
            // Same item already known to the binder: clearing the binder's id for a reload, or
            // else toggling between pause and play.
            if (myBinder != null && id.equals(SafeJsonUtil.getString(getData(), "id"))) {
                if (startload == 1) {
                    myBinder.setId("");
                } else if (myBinder.isplaying()) {
                    myBinder.pauseMusic();
                } else {
                    myBinder.playMusic();
                }
            }
            // A different item opens the floating view's full menu and starts the timer that
            // shrinks it again after five seconds.
            if (!id.equals(SafeJsonUtil.getString(getData(), "id")) && FloatingView.get() != null && FloatingView.get().getView() != null) {
                FloatingView.get().getView().findViewById(R.id.menu_shrink).setVisibility(View.GONE);
                FloatingView.get().getView().findViewById(R.id.menu_box).setVisibility(View.VISIBLE);
                timer.start();
            }
            // The static id is updated only after the comparisons above, which all need the
            // previous value.
            id = SafeJsonUtil.getString(getData(), "id");
            audioSmallStatusV.setTag(id);

            // Extras are overwritten on the shared Intent, so the service always receives the
            // latest item's id, url, pic and link.
            if (intent == null) {
                intent = new Intent(getContext(), AudioService.class);
            }
            intent.putExtra("id", id);
            intent.putExtra("url", SafeJsonUtil.getString(getData(), "url"));
            intent.putExtra("pic", SafeJsonUtil.getString(getData(), "pic_url"));
            intent.putExtra("link", SafeJsonUtil.getString(getData(), "link"));
            Activity activity = (Activity) getContext();
            // Binding and starting both use the application context, and onFinish must unbind
            // through the same context with the same connection.
            activity.getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            activity.getApplicationContext().startService(intent);
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
            if (getRecycleAdapter() != null) {
                getRecycleAdapter().notifyDataSetChanged();
            }
            if (isDetail) {
                notifyChange();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Total and interval are both 5000 ms, so onTick does nothing useful and only onFinish acts,
     * once, five seconds after start.
     */
    CountDownTimer timer = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            timer.cancel();
            if (FloatingView.get() != null && FloatingView.get().getView() != null) {
                FloatingView.get().getView().findViewById(R.id.menu_shrink).setVisibility(View.VISIBLE);
                FloatingView.get().getView().findViewById(R.id.menu_box).setVisibility(View.GONE);
            }
        }
    };


    /*
    服务链接
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        // Stores the binder statically and installs the one listener through which the service
        // reports playback changes.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (AudioService.MyBinder) service;
            myBinder.setOnPreparedListener(new AudioService.OnPreparedListener() {
                // Set on completion so a later onTimeRemaining cannot overwrite the final elapsed
                // time; any new prepare, start, stop or error clears it.
                boolean isOnCompletion;
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void onPreparedListener() {
                    // Playback begins as soon as the source is prepared, then the rows are
                    // refreshed so the right row shows as playing.
                    isOnCompletion = false;
                    if (myBinder != null) {
                        myBinder.playMusic();
                    }
                    if (getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                    if (getRecycleAdapter() != null) {
                        getRecycleAdapter().notifyDataSetChanged();
                    }
                    if (isDetail) {
                        AudioCoverDataView.this.notifyChange();
                    }
                }

                @Override
                public void onCompletion() {
                    // Restores play icons and writes the elapsed time, getProgress() divided by
                    // 1000, into both labels. Example: a progress of 93500 shows 93S.
                    isOnCompletion = true;
                    // All these callbacks need six views and a non-empty tag on the first one,
                    // which only a bound playing row carries.
                    if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                        int size = views.size() / 6;
                        for (int i = 0; i < size; i++) {
                            if (views.get(6 * i) != null) {
                                ((ImageView) views.get(6 * i)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 1) != null) {
                                ((ImageView) views.get(6 * i + 1)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 2) != null) {
                                ((ImageView) views.get(6 * i + 2)).setImageResource(R.drawable.audio_status_1);
                            }
                            if (views.get(6 * i + 3) != null) {
                                ((ImageView) views.get(6 * i + 3)).setImageResource(R.drawable.audio_status_1);
                            }
                            int time = 0;
                            if (myBinder != null) {
                                time = myBinder.getProgress() / 1000;
                            }
                            if (views.get(6 * i + 4) != null) {
                                ((TextView) views.get(6 * i + 4)).setText(time + "S");
                            }
                            if (views.get(6 * i + 5) != null) {
                                ((TextView) views.get(6 * i + 5)).setText(time + "S");
                            }
                        }
                    }
                }

                @Override
                public void onStart() {
                    // Switches to pause icons and loops the animation images through imageLevel 1
                    // to 3 every 600 ms, restarting without end.
                    isOnCompletion = false;
                    if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                        int size = views.size() / 6;
                        for (int i = 0; i < size; i++) {
                            if (views.get(6 * i) != null) {
                                ((ImageView) views.get(6 * i)).setImageResource(R.drawable.audio_pause);
                            }
                            if (views.get(6 * i + 1) != null) {
                                ((ImageView) views.get(6 * i + 1)).setImageResource(R.drawable.audio_pause);
                            }
                            if (views.get(6 * i + 2) != null) {
                                ((ImageView) views.get(6 * i + 2)).setImageResource(R.drawable.audio_animation);
                                ObjectAnimator animator = ObjectAnimator.ofInt(((ImageView) views.get(6 * i + 2)), "imageLevel", 1, 3);
                                animator.setRepeatCount(ValueAnimator.INFINITE);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.setRepeatMode(ValueAnimator.RESTART);
                                animator.setDuration(600);
                                animator.start();
                            }
                            if (views.get(6 * i + 3) != null) {
                                ((ImageView) views.get(6 * i + 3)).setImageResource(R.drawable.audio_animation);
                                ObjectAnimator animator = ObjectAnimator.ofInt(((ImageView) views.get(6 * i + 3)), "imageLevel", 1, 3);
                                animator.setRepeatCount(ValueAnimator.INFINITE);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.setRepeatMode(ValueAnimator.RESTART);
                                animator.setDuration(600);
                                animator.start();
                            }
                        }
                    }
                }

                @Override
                public void onStop() {
                    // Stop and error both show play icons and the first animation frame but leave
                    // the duration labels as they were.
                    isOnCompletion = false;
                    if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                        int size = views.size() / 6;
                        for (int i = 0; i < size; i++) {
                            if (views.get(6 * i) != null) {
                                ((ImageView) views.get(6 * i)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 1) != null) {
                                ((ImageView) views.get(6 * i + 1)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 2) != null) {
                                ((ImageView) views.get(6 * i + 2)).setImageResource(R.drawable.audio_status_1);
                            }
                            if (views.get(6 * i + 3) != null) {
                                ((ImageView) views.get(6 * i + 3)).setImageResource(R.drawable.audio_status_1);
                            }
                        }
                    }
                }

                @Override
                public void onError() {
                    isOnCompletion = false;
                    if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                        int size = views.size() / 6;
                        for (int i = 0; i < size; i++) {
                            if (views.get(6 * i) != null) {
                                ((ImageView) views.get(6 * i)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 1) != null) {
                                ((ImageView) views.get(6 * i + 1)).setImageResource(R.drawable.audio_play);
                            }
                            if (views.get(6 * i + 2) != null) {
                                ((ImageView) views.get(6 * i + 2)).setImageResource(R.drawable.audio_status_1);
                            }
                            if (views.get(6 * i + 3) != null) {
                                ((ImageView) views.get(6 * i + 3)).setImageResource(R.drawable.audio_status_1);
                            }
                        }
                    }
                }

                @Override
                public void onTimeRemaining(int time) {
                    // After completion the final time stays on screen until another state callback
                    // clears the flag.
                    if (isOnCompletion) {
                        return;
                    }
                    if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                        int size = views.size() / 6;
                        for (int i = 0; i < size; i++) {
                            if (views.get(6 * i + 4) != null) {
                                ((TextView) views.get(6 * i + 4)).setText(time + "S");
                            }
                            if (views.get(6 * i + 5) != null) {
                                ((TextView) views.get(6 * i + 5)).setText(time + "S");
                            }
                        }
                    }
                }

                @Override
                public void onUpdate() {
                    // Maps the binder's current playing state onto the matching start or stop
                    // callback so views can be redrawn on demand.
                    if (myBinder != null) {
                        if (myBinder.isplaying()) {
                            myBinder.onStart();
                        } else {
                            myBinder.onStop();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing id makes every row bind as not playing from now on.
                    id = "";
                    try {
                        // Resets the last row's icons and labels, then empties views so later
                        // callbacks have nothing to touch.
                        if (views != null && views.size() >= 6 && !TextUtils.isEmpty(views.get(0).getTag().toString())) {
                            resetViews();
                            views.clear();
                        }
                        // Unbinding and stopping use the shared intent and connection; any error
                        // is only logged and id stays cleared.
                        Activity activity = (Activity) getContext();
                        activity.getApplicationContext().unbindService(mServiceConnection);
                        activity.getApplicationContext().stopService(intent);
                    } catch (Exception e) {
                        LogUtil.i("xsx","ee: "+e.getMessage());
                    }
                }
            });

        }

        // Left empty, so myBinder keeps its last value after the service goes away.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Adapter notified, besides getAdapter(), whenever playback state changes; it is null unless
     * setRecycleAdapter was called.
     */
    public DataPageRecycleAdapter getRecycleAdapter() {
        return recycleAdapter;
    }

    public void setRecycleAdapter(DataPageRecycleAdapter recycleAdapter) {
        this.recycleAdapter = recycleAdapter;
    }
}
