// Plain stand-in for the Qiniu short-video SDK's logger (com.qiniu.pili.droid.shortvideo.g.e, an obfuscated name),
// which has no served package: e.w.d(tag, msg) writes to Android's log.
package com.qiniu.pili.droid.shortvideo.g;

import android.util.Log;

public class e {
    public static final e w = new e();

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
