/*
 * Writes debug logs under the fixed "ly_common" tag.
 */
package com.ly.common.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String msg) {
        Log.d("ly_common", msg);
    }
}
