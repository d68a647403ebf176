/*
 * Plays one audio clip at a time through a single static MediaPlayer that all callers share.
 * playSound releases any earlier player before it creates a new one, and release clears the field,
 * so later pause and position calls see no player.
 */
package net.duohuo.magappx.chat.util.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放: one clip at a time.
 */
public class MediaPlayerManager {
    private static MediaPlayer player;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(onCompletion);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A bad path or a failed prepare leaves no player, and onCompletion is not called for
            // it.
            release();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Milliseconds played. */
    public static long getPlayPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
