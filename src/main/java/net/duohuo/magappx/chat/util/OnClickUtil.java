package net.duohuo.magappx.chat.util;

public class OnClickUtil {
    private static long lastClickTime;

    /** Whether a click came within interval ms of the one before it. */
    public static boolean isFastDoubleClick(int interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
