/*
 * Stand-in for the game-centre SDK: ends the game's process.
 */
package com.nearme.game.sdk.common.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

public class AppUtil {

    public static void exitGameProcess(Context context) {
        Log.i("GameCenterSDK", "exitGameProcess " + context.getPackageName());
        Process.killProcess(Process.myPid());
    }
}
