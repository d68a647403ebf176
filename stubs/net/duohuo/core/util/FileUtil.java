// Stand-in for the maker's framework (net.duohuo.core): where the app keeps its files.
package net.duohuo.core.util;

import net.duohuo.core.ioc.Ioc;

import java.io.File;

public class FileUtil {

    public static File getCacheDir() {
        return Ioc.getApplicationContext().getExternalCacheDir();
    }

    public static File getDownloadDir() {
        File dir = new File(getCacheDir(), "download");
        dir.mkdirs();
        return dir;
    }

    public static File getExternalFilesDir() {
        return Ioc.getApplicationContext().getExternalFilesDir(null);
    }

    /** A new picture file named after the picture at path (e.g. an edited copy). */
    public static File getPictureFile(String path) {
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
    }

    /** The local copy of an attachment, one per url. */
    public static File getAttachFile(String fileName, String url, String fileType) {
        File dir = new File(getCacheDir(), "attach");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + fileName + "." + fileType);
    }
}
