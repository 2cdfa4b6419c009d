package com.callevex.nativead.common.container;

import android.app.Activity;

/**
 * A native ad container: loads an ad, then shows, closes and destroys its view.
 */
public abstract class ContainerADAbs {

    protected Object tag;
    /** When set, show() leaves the view hidden. */
    protected boolean forceClose;

    public ContainerADAbs() {
    }

    public ContainerADAbs(Object tag) {
        this.tag = tag;
    }

    public abstract void show();

    public abstract void close();

    public abstract void destroy();

    public abstract void dealRenderFail();

    public abstract void loadNativeAD(Activity activity, float viewWidth, float viewHeight, ADLoadListener listener);

    public abstract void loadNativeADTemplet1280x720(Activity activity, float viewWidth, ADLoadListener listener);

    /**
     * Posts success to the UI thread, so a loader may call this from a download thread. Failure
     * has no such helper and reaches the listener on the caller's thread.
     */
    protected void callADLoadSuccess(Activity activity, final ADLoadListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onADLoadSuccess();
            }
        });
    }
}
