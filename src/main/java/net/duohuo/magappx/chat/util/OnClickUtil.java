package net.duohuo.magappx.chat.util;

import android.os.SystemClock;

public class OnClickUtil {
    private static long lastClickTime = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /** Whether a click came within interval ms of the one before it. */
    public static boolean isFastDoubleClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
