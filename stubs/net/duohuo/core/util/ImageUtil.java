// Stand-in for the maker's framework (net.duohuo.core): saving pictures.
package net.duohuo.core.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Saves the picture as a JPEG in the cache folder; its path, or "" when it could not be saved. */
    public static String saveBitmapFile(Bitmap bitmap) {
        File file = new File(FileUtil.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
