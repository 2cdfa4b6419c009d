// Stand-in for the ad SDK's banner callbacks (posted to the main looper by BannerAd).
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IBaseAdListener {
}
