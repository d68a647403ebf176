/*
 * Reports screenshots through OnScreenShotListener while listening. startListen records the
 * current time and registers an observer on the external images store. On each change the observer
 * checks the newest picture, and stopListen unregisters the observer.
 */
package net.duohuo.magappx.common.listener;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听: watches the media store for a new picture saved under a screenshot folder or name.
 */
public class ScreenShotListenManager {
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /** Only a picture added since then (MediaStore's DATE_ADDED, seconds) is a new screenshot. */
    private long since;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        since = System.currentTimeMillis() / 1000;
        // The main-looper Handler makes onChange, and so onShot, run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                // Only the newest row by DATE_ADDED is checked. Columns come back in the order
                // requested, so index 0 is the path and index 1 the time.
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        null, null, MediaStore.Images.Media.DATE_ADDED + " desc")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        String path = cursor.getString(0);
                        long added = cursor.getLong(1);
                        // The path match ignores case, so a Screenshots folder also counts.
                        // Pictures added before startListen are skipped.
                        if (path != null && added >= since && path.toLowerCase().contains("screenshot") && listener != null) {
                            // The store can notify more than once for one picture. Moving since
                            // past it, for example from 1005 to 1006, means it is reported once.
                            since = added + 1;
                            listener.onShot(path);
                        }
                    }
                }
            }
        };
        // Passing true also delivers changes to URIs below the images one.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        // A second call does nothing.
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
