package com.callevex.exitvideo;

/**
 * An exit video ad: load it, show it once ready, release it.
 */
public interface ExitVListener {

    /**
     * Starts loading. The listener then reports ready, end or failure.
     */
    void loadvideo(ExitVideoListener listener);

    void showAd();

    void destroyAd();
}
