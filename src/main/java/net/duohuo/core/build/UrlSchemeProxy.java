package net.duohuo.core.build;

import android.content.Context;

/**
 * Builders of the scheme links of this app's @SchemeName screens.
 */
public class UrlSchemeProxy {

    public static FileLook fileLook(Context context) {
        return new FileLook(context);
    }

    public static class FileLook extends SchemeBuilder<FileLook> {
        FileLook(Context context) {
            super(context, "fileLook");
        }

        public FileLook id(Object id) {
            return put("id", id);
        }

        public FileLook url(Object url) {
            return put("url", url);
        }

        public FileLook fileName(Object fileName) {
            return put("fileName", fileName);
        }

        public FileLook fileType(Object fileType) {
            return put("fileType", fileType);
        }
    }
}
