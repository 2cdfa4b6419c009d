package com.callevex.nativead.common.router;

import android.app.Activity;

import com.ly.common.utils.LogUtils;

/**
 * Keeps track of the native ad containers being shown; here it logs them.
 */
public class LyInvocationManager {

    private static LyInvocationManager manager;

    /**
     * activity is not kept. The first call creates the shared instance and later calls return it.
     */
    public static LyInvocationManager init(Activity activity) {
        if (manager == null)
            manager = new LyInvocationManager();
        return manager;
    }

    public void onShowed(Object tag) {
        LogUtils.log("native ad shown: " + tag);
    }
}
