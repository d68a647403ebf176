/*
 * Plays one audio clip at a time as a service that is both started and bound. onStartCommand loads
 * a clip only when the intent carries a new non-empty id and a url, preparing it asynchronously.
 * The bound client uses MyBinder to set the listener and to start or pause playback. Each start
 * and pause goes through state(), which tells the listener and fires "audio_state"; while playing,
 * a one-second tick reports the seconds left.
 */
package net.duohuo.magappx.circle.show.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.API;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

import java.io.IOException;

/**
 * 音频播放服务: plays the clip of "url" (a new "id" starts it over), tells its listener and the "audio_state"
 * event whether it plays, and counts the seconds left.
 */
public class AudioService extends Service {
    /**
     * One player for the service's whole life: reset before each new clip and released only in
     * onDestroy.
     */
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MyBinder binder = new MyBinder();
    private OnPreparedListener listener;
    /**
     * Starts as "", so the first start with any non-empty id differs from it and loads its clip.
     */
    private String id = "";

    public interface OnPreparedListener {
        void onPreparedListener();

        void onCompletion();

        void onStart();

        void onStop();

        void onError();

        void onTimeRemaining(int time);

        /** Asks the listener to tell its state again. */
        void onUpdate();

        /** The service ends. */
        void onFinish();
    }

    /**
     * Reschedules itself every second only while playing, so a pause or the clip's end stops the
     * loop at the next tick; e.g. duration 65000 ms at position 4500 ms reports 60500 / 1000 = 60
     * seconds.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                if (listener != null) {
                    listener.onTimeRemaining((player.getDuration() - player.getCurrentPosition()) / 1000);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class MyBinder extends Binder {

        public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
            listener = onPreparedListener;
        }

        /** Sets the id of the loaded clip: a start with another id (any, after setId("")) loads its clip again. */
        public void setId(String newId) {
            id = newId;
        }

        public boolean isplaying() {
            return player.isPlaying();
        }

        /**
         * Needs a prepared clip; posting tick here starts the countdown again after each pause.
         */
        public void playMusic() {
            player.start();
            handler.post(tick);
            state(true);
        }

        public void pauseMusic() {
            player.pause();
            state(false);
        }

        public int getProgress() {
            return player.getCurrentPosition();
        }

        /** Asks the listener to show the state again (e.g. on new views). */
        public void onUpdate() {
            if (listener != null) {
                listener.onUpdate();
            }
        }

        /**
         * onStart and onStop only report a state; the player is not touched.
         */
        public void onStart() {
            state(true);
        }

        public void onStop() {
            state(false);
        }
    }

    /**
     * The single place that tells both the listener and the event bus; the event fires even when
     * no listener is set.
     */
    private void state(boolean playing) {
        if (listener != null) {
            if (playing) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }
        Ioc.get(EventBus.class).fireEvent("audio_state", playing);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPreparedListener();
                }
            }
        });
        // At the natural end the listener gets onCompletion and the event fires false, but onStop
        // is not called, since this path bypasses state().
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion();
                }
                Ioc.get(EventBus.class).fireEvent("audio_state", false);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError();
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one with no id leaves the loaded clip as it is.
        String newId = intent == null ? null : intent.getStringExtra("id");
        // The same id means the clip is already loaded, so a repeated start keeps its position;
        // with an empty url nothing changes, not even id.
        if (newId != null && !newId.equals(id) && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
            id = newId;
            try {
                // setDataSource is valid only on an idle player, so reset is needed before loading
                // a second clip.
                player.reset();
                player.setDataSource(API.fixUrl(intent.getStringExtra("url")));
                // Preparing runs in the background; the listener's onPreparedListener marks when
                // playMusic can start.
                player.prepareAsync();
                if (Ioc.getCurrentActivity() != null) {
                    FloatingView.get().show(Ioc.getCurrentActivity(), intent.getStringExtra("pic"), intent.getStringExtra("link"));
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError();
                }
            }
        }
        // After the system kills the service it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.onFinish();
        }
        // The tick is removed before release, so it never calls isPlaying on a released player.
        handler.removeCallbacks(tick);
        player.release();
        super.onDestroy();
    }
}
