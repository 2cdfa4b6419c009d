// Stand-in for the ad SDK's interstitial video callbacks (posted to the main looper by InterstitialVideoAd).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IBaseAdListener {
    void onVideoPlayComplete();
}
