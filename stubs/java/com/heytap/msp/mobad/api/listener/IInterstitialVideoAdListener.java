// Stand-in for the ad SDK's interstitial video callbacks (posted to the main looper by InterstitialVideoAd).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    void onVideoPlayComplete();
}
