// Stand-in for the ad SDK's reward video callbacks (posted to the main looper by RewardVideoAd).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    /** @param playedMs how long the video had played */
    void onAdClick(long playedMs);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    /** @param playedMs how long the video had played */
    void onVideoPlayClose(long playedMs);

    void onReward(Object... args);

    void onLandingPageOpen();

    void onLandingPageClose();
}
