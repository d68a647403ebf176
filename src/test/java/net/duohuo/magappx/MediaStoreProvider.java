/*
 * Answers MediaStore queries from two static row lists, one for pictures and one for videos.
 * addImage and addVideo fill these lists and also write a real file at each row's DATA path.
 * install clears both lists and registers this provider with Robolectric under MediaStore's
 * authority, so it should run before any rows are added. query builds a cursor with exactly the
 * requested columns. The insert, update and delete methods store nothing.
 */
package net.duohuo.magappx;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's media store for tests: the pictures and videos added to it, as MediaStore answers them. */
public class MediaStoreProvider extends ContentProvider {
    /**
     * These lists are static and shared by every caller in the test JVM. Each map's keys are
     * MediaStore column names.
     */
    public static final List<Map<String, Object>> images = new ArrayList<>();
    public static final List<Map<String, Object>> videos = new ArrayList<>();

    public static void install() {
        images.clear();
        videos.clear();
        // Registering under MediaStore.AUTHORITY sends the content resolver's media queries to
        // this provider's query method.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a picture into folder and adds it; returns its path. */
    public static String addImage(String folder, String name, long dateAdded) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        // Creates any missing parent folders so the file can be written into a folder that does
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40x30 PNG, matching the WIDTH and HEIGHT values put into the row below.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        row.put(MediaStore.MediaColumns.HEIGHT, 30);
        row.put(MediaStore.MediaColumns.WIDTH, 40);
        images.add(row);
        return file.getAbsolutePath();
    }

    public static String addVideo(String folder, String name, long dateAdded, int durationMs) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 64 zero bytes, the same count the SIZE column reports.
            out.write(new byte[64]);
        }
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.MediaColumns.SIZE, 64);
        videos.add(row);
        return file.getAbsolutePath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A URI with a "video" path segment reads the video rows; any other URI reads the picture
        // rows. For example, external/video/media reads videos and external/images/media reads
        // images.
        List<Map<String, Object>> rows = uri.getPathSegments().contains("video") ? videos : images;
        MatrixCursor cursor = new MatrixCursor(projection);
        // Ids are 1-based list positions, assigned again on each query. The first row added always
        // gets id 1.
        int id = 1;
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _ID comes from the counter, and any other column missing from the row map is
                // null. Selection, args and sortOrder are ignored, so rows come back in the order
                // they were added.
                values[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? id : row.get(projection[i]);
            }
            cursor.addRow(values);
            id++;
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
