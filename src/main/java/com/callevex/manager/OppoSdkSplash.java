/*
 * Implements ISdk for the OPPO ad SDK with self-drawn banners. init starts MobAdManager with the
 * app id from the "oppo" id model and splits its native ids into lists. Banners are then drawn by
 * BannerNative from bannerlist, and both splash and interstitial requests open the OppoSplash
 * activity. init must run first, since the show and close calls use the Activity it stores.
 */
package com.callevex.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.callevex.entry.AdIdModel;
import com.callevex.manager.oppo.BannerNative;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class OppoSdkSplash implements ISdk {

    private Activity mAct;

    private static OppoSdkSplash oppo;

    public static OppoSdkSplash getInstance() {
        if (oppo == null) {
            oppo = new OppoSdkSplash();
        }
        return oppo;
    }

    private SplashAd mSplashAd;
    private AdIdModel ai;

    @Override
    public void init(Activity mActivity) {
        mAct = mActivity;

        ai = Configure.getIdModel("oppo");

        InitParams params = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(mActivity, ai.getAppid(), params);

        isAdCount = Configure.isOpen(mAct, "isAdCount");

        getList();

    }

    private List<String> bannerlist = new ArrayList<String>();
    private List<String> spotlist = new ArrayList<String>();

    /**
     * Shuffles the native ids, then moves about half of them to spotlist and removes each moved id
     * from bannerlist. For example, [a,b,c,d]: i=0 moves a, leaving [b,c,d]; i=1 (1/3 is 0) moves
     * c, leaving [b,d]; i=2 ends the loop. With a single id, that id goes to spotlist and
     * bannerlist is left empty.
     */
    private void getList() {
        List<String> nativeidList = Configure.getIdModel("oppo").getNativeidList();

        bannerlist.addAll(nativeidList);
        Collections.shuffle(bannerlist);

        for (int i = 0; i < bannerlist.size(); i++) {
            if ((spotlist.size() / bannerlist.size()) < 1) {
                spotlist.add(bannerlist.get(i));
                bannerlist.remove(i);
            }
        }
    }

    @Override
    public void showBanner(ViewGroup group) {
        BannerNative.getInstance(mAct).setBannerShow(bannerlist);

    }

    @Override
    public void closeBanner(ViewGroup group) {
        BannerNative.getInstance(mAct).destroy();
    }

    @Override
    public void showSplash(ViewGroup group) {
        mAct.startActivity(new Intent(mAct, OppoSplash.class));
    }

    @Override
    public void showSpot(ViewGroup group) {
        Intent intent = new Intent(mAct, OppoSplash.class);
        // The type extra 1 sets this launch apart from showSplash, which sends no extra.
        intent.putExtra("type", 1);
        mAct.startActivity(intent);
        try {
            mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {

        }
    }

    boolean isAdCount = true;

    @Override
    public void loadSpot() {
    }

    @Override
    public void onDestory() {
        // Exceptions thrown by the SDK during teardown are swallowed, so the host's shutdown
        // continues.
        try {
            if (mSplashAd != null) {
                mSplashAd.destroyAd();
                mSplashAd = null;
            }
            MobAdManager.getInstance().exit(mAct);
        } catch (Exception e) {
        }
    }

}
