package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.sdk.Configure;

/**
 * Entry point of the ad layer: picks the ISdk named by the "sdktype" setting and hands every call
 * on to it, together with one full-screen FrameLayout laid over the activity for the ads.
 */
public class SdkManager {

    private static SdkManager sdkManager;
    private ISdk sdk;
    private FrameLayout adLayout;
    /** 0 puts the banner at the bottom, 1 at the top. */
    private int bannerGravity;

    /**
     * Created lazily without locking, so first use should happen on one thread.
     */
    public static SdkManager getInstance() {
        if (sdkManager == null)
            sdkManager = new SdkManager();
        return sdkManager;
    }

    public void init(Activity activity) {
        // An absent or non-numeric sdktype reads as 0 and, like any unlisted value, falls to
        // OppoSdkN.
        switch (Configure.getInt(activity, "sdktype")) {
            case 1:
                sdk = OppoSdkVideo.getInstance();
                break;
            case 2:
                sdk = OppoSdkNat.getInstance();
                break;
            case 3:
                sdk = OppoSdkNat1.getInstance();
                break;
            case 4:
                sdk = OppoSdkNatIn.getInstance();
                break;
            case 5:
                sdk = OppoSdkSplash.getInstance();
                break;
            default:
                sdk = OppoSdkN.getInstance();
                break;
        }
        // Every other method needs init to have run first. Before init, sdk and adLayout are null.
        sdk.init(activity);
        adLayout = new FrameLayout(activity);
        // Covers the whole screen above the content. Each init call adds another layer.
        activity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showBanner() {
        // Set before handing over, so getBannerGravity already holds the new position during the
        // call.
        bannerGravity = 0;
        sdk.showBanner(adLayout);
    }

    public void showTopBanner() {
        bannerGravity = 1;
        sdk.showBanner(adLayout);
    }

    public int getBannerGravity() {
        return bannerGravity;
    }

    public void closeBanner() {
        sdk.closeBanner(adLayout);
    }

    public void showSpot() {
        sdk.showSpot(adLayout);
    }

    public void showSplash() {
        sdk.showSplash(adLayout);
    }

    public void onDestroy() {
        sdk.onDestory();
    }
}
