/*
 * Stand-in for the analytics SDK (game module): logs each payment event.
 */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {

    /**
     * Only logs; unlike the real agent, nothing is recorded or sent.
     */
    public static void pay(double money, double coin, int source) {
        Log.i("UMGameAgent", "pay money=" + money + " coin=" + coin + " source=" + source);
    }
}
