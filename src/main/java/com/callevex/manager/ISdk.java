package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad setup: SdkManager picks one implementation and hands it the ads' ViewGroup.
 */
public interface ISdk {

    void init(Activity activity);

    /**
     * vg is SdkManager's full-screen overlay, shared by every ad call.
     */
    void showBanner(ViewGroup vg);

    void closeBanner(ViewGroup vg);

    void showSplash(ViewGroup vg);

    void showSpot(ViewGroup vg);

    void onDestory();

    void loadSpot();
}
