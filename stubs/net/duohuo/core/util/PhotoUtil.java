// Stand-in for the maker's framework (net.duohuo.core): pictures from files.
package net.duohuo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

    /** Where and when the picture was taken: {date, latitude, longitude} from its EXIF data (empty when none). */
    public static com.alibaba.fastjson.JSONObject getPhotoInfo(String path) {
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject();
        try {
            ExifInterface exif = new ExifInterface(path);
            float[] latLng = new float[2];
            if (exif.getLatLong(latLng)) {
                info.put("latitude", String.valueOf(latLng[0]));
                info.put("longitude", String.valueOf(latLng[1]));
            }
            if (exif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
                info.put("date", exif.getAttribute(ExifInterface.TAG_DATETIME));
            }
        } catch (IOException e) {
            // no EXIF data
        }
        return info;
    }

    /** The picture at path cut to the centre square and scaled to width x height, saved as a JPEG at path. */
    public static File onPhotoZoom(String path, int width, int height, int quality) {
        Bitmap source = BitmapFactory.decodeFile(path);
        File file = new File(path);
        if (source == null) {
            return file;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap zoomed = Bitmap.createScaledBitmap(square, width, height, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            zoomed.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return file;
        }
        return file;
    }

    /** The video's first frame, or null. */
    public static Bitmap getVideoAtTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The picture of the file, scaled down by powers of two to fit within maxWidth x maxHeight. */
    public static Bitmap getLocalImage(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
