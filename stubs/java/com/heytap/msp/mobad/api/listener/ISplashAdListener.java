// Stand-in for the ad SDK's splash callbacks (posted to the main looper by SplashAd).
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String info);

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdDismissed();
}
