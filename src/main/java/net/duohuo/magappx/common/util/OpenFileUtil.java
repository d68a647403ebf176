/*
 * Builds VIEW intents that let other apps open a local file through a FileProvider content URI.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class OpenFileUtil {
    /**
     * This must equal the authority of the FileProvider declared for the app, or getUriForFile
     * throws IllegalArgumentException.
     */
    public static final String AUTHORITY = "net.duohuo.magapp.pcw.fileprovider";

    /** A VIEW intent for the file, typed by its extension; throws when no type is known. */
    public static Intent openFile(Context context, String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        // For example, "/sdcard/a/Report.PDF" gives the extension "PDF", which is lowercased to
        // "pdf" and maps to "application/pdf".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (type == null) {
            throw new IllegalArgumentException("unknown file type: " + path);
        }
        return view(context, path, type);
    }

    /** A VIEW intent that any app may take. */
    public static Intent getAllIntent(Context context, String path) {
        return view(context, path, "*/*");
    }

    private static Intent view(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // The read grant lets the receiving app open the content URI. NEW_TASK lets the intent be
        // started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
