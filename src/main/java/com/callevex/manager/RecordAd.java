package com.callevex.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local ad counters: each (type, action) pair is counted in the "RecordAd" preferences under the
 * key "Type_action".
 */
public class RecordAd {

    public enum Type {Banner, Spot, SpotVideo, SpotNat, Splash, Award}

    public enum Action {req, ready, show, fail, click}

    public static void record(Context context, Type type, Action action) {
        SharedPreferences sp = context.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
        // The key is built from the enum names, e.g. Banner with show gives "Banner_show".
        // Renaming a constant starts a new counter.
        String key = type + "_" + action;
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
