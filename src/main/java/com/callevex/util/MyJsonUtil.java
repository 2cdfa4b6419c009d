/*
 * Thin wrappers over the JSONObject opt getters: ints fall back to 0 or to the given default,
 * strings fall back to "".
 */
package com.callevex.util;

import org.json.JSONObject;

public class MyJsonUtil {

    public static int toInt(JSONObject obj, String key) {
        return toInt(obj, key, 0);
    }

    public static int toInt(JSONObject obj, String key, int def) {
        return obj.optInt(key, def);
    }

    /**
     * The value as text, "" when absent.
     */
    public static String toVString(JSONObject obj, String key) {
        return obj.optString(key, "");
    }
}
