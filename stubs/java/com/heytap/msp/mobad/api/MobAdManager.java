// Stand-in for the ad SDK's entry point: it records the app id and logs init and exit.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {

    private static final String TAG = "MobAdStandIn";
    private static final MobAdManager INSTANCE = new MobAdManager();

    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
        Log.i(TAG, "init appId=" + appId + " debug=" + params.debug);
    }

    public void exit(Context context) {
        Log.i(TAG, "exit appId=" + appId);
    }
}
