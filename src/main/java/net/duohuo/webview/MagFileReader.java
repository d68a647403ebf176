/*
 * Opens the file at the given path in QbSdk's file reader with a fixed set of string options and
 * passes the reader's string result on to an optional callback, while closeFileReader asks QbSdk
 * to close the reader for a context.
 */
package net.duohuo.webview;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;

public class MagFileReader {

    public static void openFileReader(Context context, String path, IFileCallback fileCallback){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        params.put("style", "2");
        params.put("allowAutoDestory","true");//阅读后允许自动销毁资源
        QbSdk.openFileReader(context, path, params, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                // The callback is optional: when it is null, the reader's result is dropped
                // instead of throwing a NullPointerException.
                if(fileCallback != null){
                    fileCallback.onReceiveValue(s);
                }
            }
        });
    }

    public static void closeFileReader(Context context){
        QbSdk.closeFileReader(context);
    }
}
