// Plain stand-in for the Tencent X5 SDK's file reader (com.tencent.smtt), which has no served package:
// no X5 core is installed, so the reader answers that it cannot open the file.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;

public class QbSdk {

    public static int openFileReader(Context context, String path, HashMap<String, String> params, ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue("fileReaderClosed");
        }
        return -1;
    }

    /**
     * Empty here, so nothing is closed, while the X5 SDK closes the reader it opened.
     */
    public static void closeFileReader(Context context) {
    }
}
