// Small working replacement for Luban (top.zibin.luban, served only outside Maven Central): compresses pictures
// into JPEG files of the target folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses a picture in the background: one larger than ignoreBy KB, that the filter lets through, is scaled
 * down by halves to at most 1280 px on its long side and saved as a JPEG of the quality given; others are kept.
 */
public class Luban {
    private String path;
    private int ignoreBy = 100;
    private int quality = 60;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    public static Luban with(Context context) {
        Luban luban = new Luban();
        luban.targetDir = context.getCacheDir().getAbsolutePath();
        return luban;
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreBy = kb;
        return this;
    }

    public Luban setCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler ui = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File result = compress();
                ui.post(() -> listener.onSuccess(result));
            } catch (IOException e) {
                ui.post(() -> listener.onError(e));
            }
        }).start();
    }

    File compress() throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("no such file: " + path);
        }
        if (source.length() <= ignoreBy * 1024L || (filter != null && !filter.apply(path))) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File out = new File(targetDir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
