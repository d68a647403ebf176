// Stand-in for the maker's framework (net.duohuo.core): JSON reads that never throw; a key may be a dotted path.
package net.duohuo.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import android.graphics.Color;

public class SafeJsonUtil {

    /** The value at a dotted path ("a.b.0.c": a number indexes an array), or null. */
    public static Object get(Object json, String path) {
        Object o = json;
        for (String key : path.split("\\.")) {
            if (o instanceof JSONObject) {
                o = ((JSONObject) o).get(key);
            } else if (o instanceof JSONArray && key.matches("\\d+") && Integer.parseInt(key) < ((JSONArray) o).size()) {
                o = ((JSONArray) o).get(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return o;
    }

    public static String getString(Object jo, String path) {
        Object o = jo == null ? null : get(jo, path);
        return o == null ? "" : o.toString();
    }

    public static int getInteger(Object jo, String path) {
        return getInteger(getString(jo, path));
    }

    public static int getInteger(String s) {
        return getInteger(s, 0);
    }

    public static int getInteger(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long getLong(Object jo, String path) {
        try {
            return (long) Double.parseDouble(getString(jo, path));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double getDouble(Object jo, String path) {
        try {
            return Double.parseDouble(getString(jo, path));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "1" and "true" are true. */
    public static boolean getBoolean(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static boolean getBoolean(Object jo, String path) {
        return getBoolean(getString(jo, path));
    }

    /** The object at path; a JSON text there is read as one. */
    public static JSONObject getJSONObject(Object jo, String path) {
        Object o = jo == null ? null : get(jo, path);
        return o instanceof String ? parseJSONObject((String) o) : o instanceof JSONObject ? (JSONObject) o : null;
    }

    /** The array at path; a JSON text there is read as one. */
    public static JSONArray getJSONArray(Object jo, String path) {
        Object o = jo == null ? null : get(jo, path);
        if (o instanceof String) {
            try {
                return JSONArray.parseArray((String) o);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return o instanceof JSONArray ? (JSONArray) o : null;
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int i) {
        return array != null && i >= 0 && i < array.size() && array.get(i) instanceof JSONObject ? array.getJSONObject(i) : null;
    }

    /** "#rrggbb" as a colour; grey when it is not one. */
    public static int parseColor(String s) {
        try {
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public static JSONObject parseJSONObject(String s) {
        try {
            return JSON.parseObject(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONArray parseJSONArray(String s) {
        try {
            return JSON.parseArray(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String s, Class<T> type) {
        try {
            return JSON.parseArray(s, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(JSONArray array, Class<T> type) {
        return array == null ? null : array.toJavaList(type);
    }

    public static <T> T parseBean(JSONObject jo, Class<T> type) {
        return jo == null ? null : jo.toJavaObject(type);
    }

    public static <T> T parseBean(String s, Class<T> type) {
        try {
            return JSON.parseObject(s, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
