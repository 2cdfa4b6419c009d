/*
 * Singleton ISdk adapter that initialises the ad SDK, divides the configured native ids into
 * banner and interstitial pools, and shows native banners and interstitials through the
 * BannerNative and InterstNative singletons. init must run before anything else, since it stores
 * the Activity and fills both lists. showSpot hands a shuffled spotlist to InterstNative,
 * setdestroy tears that interstitial down, and showSpotFull is a package-level alternative that
 * loads a new OppoNative2InterContainer without changing the banner.
 */
package com.callevex.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.callevex.entry.AdIdModel;
import com.callevex.manager.oppo.BannerNative;
import com.callevex.manager.oppo.InterstNative;
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.oppo.OppoNative2InterContainer;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class OppoSdkNatIn implements ISdk {

    private static OppoSdkNatIn oppo;
    private Activity mAct;
    private SplashAd mSplashAd;

    public static OppoSdkNatIn getInstance() {
        if (oppo == null)
            oppo = new OppoSdkNatIn();
        return oppo;
    }

    private AdIdModel ai;

    @Override
    public void init(Activity ac) {
        this.mAct = ac;
        ai = Configure.getIdModel("oppo");
        InitParams params = new InitParams.Builder()
                .setDebug(true)
                .build();
        // The SDK must be initialised with the appid before banner or interstitial loads; debug
        // mode is on.
        MobAdManager.getInstance().init(ac, ai.getAppid(), params);
        isAdCount = Configure.isOpen(mAct,"isAdCount");
        // Each init call appends the config ids again, since the lists are not cleared first.
        getList();
    }

    private List<String> bannerlist = new ArrayList<>();
    private List<String> spotlist = new ArrayList<>();


    /**
     * Splits the native ids between banners and spots. Removing items while i advances stops the
     * loop early: 4 ids give 2 banners and 2 spots, and 3 ids give 1 banner and 2 spots. A single
     * id serves both.
     */
    private void getList() {
        List<String> adlist = Configure.getIdModel("oppo").getNativeidList();
        if (adlist == null || adlist.size() == 0) {
            return;
        }
        if (adlist.size() < 2) {
            bannerlist.addAll(adlist);
            spotlist.addAll(adlist);
        } else {
            bannerlist.addAll(adlist);
            Collections.shuffle(bannerlist);
            for (int i = 0; i < bannerlist.size(); i++) {
                // Dividing two ints yields 0 only while spots are fewer than banners; with 6 ids
                // the loop stops at 3 banners and 3 spots.
                if (spotlist.size() / bannerlist.size() < 1) {
                    spotlist.add(bannerlist.get(i));
                    bannerlist.remove(i);
                }
            }
        }
    }
    @Override
    public void showBanner(ViewGroup vg) {
        BannerNative.getInstance(mAct).setBannerShow(bannerlist);
    }

    @Override
    public void closeBanner(ViewGroup vg) {
        BannerNative.getInstance(mAct).destroy();
    }

    @Override
    public void showSplash(ViewGroup vg) {
            // 跳转闪屏
            mAct.startActivity(new Intent(mAct, OppoSplash.class));
    }

    @Override
    public void showSpot(ViewGroup vg) {
        Collections.shuffle(spotlist);
        InterstNative.getInstance(mAct).setInterstShow(spotlist);
    }
    /**
     * Destroys the interstitial held by the InterstNative singleton for this Activity.
     */
    public void setdestroy() {
        InterstNative.getInstance(mAct).destroy();
    }

    boolean isAdCount = true;
    void showSpotFull() {
        // Shuffled on each call so the container tries ids in a new order.
        Collections.shuffle(spotlist);
         OppoNative2InterContainer oppoNative2InterContainer = new OppoNative2InterContainer(mAct);
        oppoNative2InterContainer.setSpotsList(spotlist);
        // Success only shows the container and failure only logs, so the banner is never hidden or
        // restored here.
        oppoNative2InterContainer.loadNativeAD(mAct, 1, 1, new ADLoadListener() {
            @Override
            public void onADLoadSuccess() {
                oppoNative2InterContainer.show();
            }

            @Override
            public void onADLoadFail(String codeAndMsg) {
                Log.e("===================", "OppoSdkNat------codeAndMsg：" + codeAndMsg);
            }
        });
    }


    @Override
    public void onDestory() {
        try {
            // SDK exit runs even when no splash ad is held; any exception is ignored.
            if (mSplashAd != null) {
                mSplashAd.destroyAd();
                mSplashAd = null;
            }
            MobAdManager.getInstance().exit(mAct);
        }catch (Exception e){}
    }

    @Override
    public void loadSpot() {

    }
}
