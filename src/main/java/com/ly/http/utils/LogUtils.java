/*
 * Debug logs under "ly_http"; the second form appends ": " and the value's text.
 */
package com.ly.http.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ly_http";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, Object value) {
        Log.d(TAG, msg + ": " + value);
    }
}
