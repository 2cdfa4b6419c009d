package com.callevex.video.common;

import android.app.Activity;

/**
 * A rewarded video source: loadVideoAD reports to the listener, show plays the loaded video.
 */
public abstract class VideoContainerImpl {

    /**
     * Plays what loadVideoAD loaded, so call it after onReady.
     */
    public abstract void show();

    public abstract void destroy();

    public abstract void loadVideoAD(Activity activity, VideoADListener listener);
}
