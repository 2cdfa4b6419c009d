/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * Logger.
 */
package com.cocos.analytics.c;

import android.util.Log;

public final class b {

    private static final String TAG = "CocosAnalytics";

    public static void a(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void b(String msg) {
        Log.e(TAG, msg);
    }

    public static void c(String msg) {
        Log.d(TAG, msg);
    }
}
