/*
 * Records microphone audio to AMR files in one folder. A single shared instance serves that
 * folder. prepareAudio creates a new uniquely named file, sets up and starts a MediaRecorder, and
 * tells the listener once recording has started. release stops the recorder and keeps the file,
 * while cancel also deletes it. getCurrentFilePath gives the file of the latest recording.
 */
package net.duohuo.magappx.chat.util.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音: records the microphone into a new .amr file of its folder.
 */
public class AudioManager {
    private static AudioManager instance;
    private final String dir;
    private MediaRecorder recorder;
    private String currentFilePath;
    private AudioStateListener listener;

    public interface AudioStateListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        // Asking for a different folder replaces the shared instance, so the recorder and listener
        // of the old one are no longer reachable through getInstance.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new AudioManager(dir);
        }
        return instance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    /** Starts recording with the given number of channels; the listener hears when it runs. */
    public void prepareAudio(int channels) {
        File folder = new File(dir);
        folder.mkdirs();
        // A random UUID name keeps each recording in its own file, so a new one never overwrites
        // an earlier one.
        File file = new File(folder, UUID.randomUUID() + ".amr");
        currentFilePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder, all before
        // prepare; calling them in another order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(channels);
        recorder.setOutputFile(currentFilePath);
        try {
            recorder.prepare();
            recorder.start();
            if (listener != null) {
                listener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    /** Stops recording; the file stays. */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        release();
        // The path is cleared after deleting, so a second cancel does nothing and
        // getCurrentFilePath returns null.
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
