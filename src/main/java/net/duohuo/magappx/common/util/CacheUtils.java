/*
 * Reads and writes small values in one private SharedPreferences file named "cache", using the
 * public key constants.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;

/**
 * 本地缓存: small values kept between openings (the comment being written, the font size chosen).
 */
public class CacheUtils {
    public static final String commentKey = "comment";
    public static final String commentAtUsers = "comment_at_users";
    public static final String fontCurrentIndex = "font_current_index";
    private static final String NAME = "cache";

    public static String getString(Context context, String key) {
        // An absent key reads as "", so callers cannot distinguish an empty value from no value.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, def);
    }
}
