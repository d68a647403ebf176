// Small working replacement for Luban (top.zibin.luban, served only outside Maven Central): compresses pictures
// into JPEG files of the target folder.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
