/*
 * Implements ISdk for the OPPO SDK with view-based banners and video interstitials. Banners go
 * through the shared BannerLoader with the "oppo" banner id, and splash opens OppoSplash. showSpot
 * requests a video interstitial through one InterVideoLoader that is kept for the life of this
 * singleton. init only stores the Activity, and it must run before the show and close calls, which
 * all use it.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.oppo.BannerLoader;
import com.callevex.manager.oppo.InterVideoLoader;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

public class OppoSdkVideo implements ISdk {

    private Activity mActivity;
    private InterVideoLoader interLoader;

    private static OppoSdkVideo oppoSdkVideo;

    public static OppoSdkVideo getInstance() {
        if (oppoSdkVideo == null) {
            oppoSdkVideo = new OppoSdkVideo();
        }
        return oppoSdkVideo;
    }

    @Override
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void showBanner(ViewGroup group) {
        BannerLoader.getInstance(mActivity).load(group, Configure.getIdModel("oppo").getBid());
    }

    @Override
    public void closeBanner(ViewGroup group) {
        BannerLoader.getInstance(mActivity).destory(group);
    }

    @Override
    public void showSplash(ViewGroup group) {
        mActivity.startActivity(new Intent(mActivity, OppoSplash.class));
    }

    @Override
    public void showSpot(ViewGroup group) {
        // The loader is created on first use and then reused, so its failure count carries across
        // calls.
        if (interLoader == null) {
            interLoader = new InterVideoLoader(mActivity);
        }
        interLoader.load();
    }

    @Override
    public void loadSpot() {
    }

    @Override
    public void onDestory() {
    }

}
