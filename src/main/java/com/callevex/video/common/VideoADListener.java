package com.callevex.video.common;

/**
 * Events of a rewarded video.
 */
public interface VideoADListener {

    /**
     * After this, VideoContainerImpl.show can play the video.
     */
    void onReady();

    void onReward();

    void onNoReward();
}
