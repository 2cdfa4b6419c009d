/*
 * Process-wide holder of the privacy consent flag, kept in the "protocol_info" preferences; the
 * flag reads false until setIsAgreeProtocl(true) is stored.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user agreed to the privacy agreement.
 */
public class SharedInfoService {

    private static SharedInfoService instance;
    private final SharedPreferences sp;

    private SharedInfoService(Context context) {
        // Uses the application context, so the singleton does not keep a reference to the activity
        // that first asked for it.
        sp = context.getApplicationContext().getSharedPreferences("protocol_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        return sp.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        sp.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
