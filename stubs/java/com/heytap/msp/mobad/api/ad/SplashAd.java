// Stand-in for the ad SDK's splash: a plain full-screen view with the params' title and
// description and "跳过", shown for SHOW_TIME_MS; it starts loading when built.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd extends BaseAd<ISplashAdListener> {

    public static final long SHOW_TIME_MS = 5000;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId, listener);
        call(l -> {
            if (!hasId()) {
                l.onAdFailed(NO_ID_MSG);
                return;
            }
            String title = params.getTitle() != null ? params.getTitle() + "\n" : "";
            String desc = params.getDesc() != null ? params.getDesc() : "";
            showOverlay(title + desc, "跳过", () -> call(ISplashAdListener::onAdClick), this::dismiss);
            l.onAdShow();
            callLater(later -> dismiss(), SHOW_TIME_MS);
        });
    }

    private void dismiss() {
        cancelTimer();
        removeOverlay();
        call(ISplashAdListener::onAdDismissed);
    }
}
