package com.callevex.exitvideo;

/**
 * Events of an exit video ad.
 */
public interface ExitVideoListener {

    /**
     * After this, ExitVListener.showAd can show the ad.
     */
    void onAdReady();

    void onVideoEnd();

    void onAdFailed();
}
