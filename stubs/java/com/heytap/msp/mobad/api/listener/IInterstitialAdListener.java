// Stand-in for the ad SDK's interstitial callbacks (posted to the main looper by InterstitialAd).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBaseAdListener {
}
