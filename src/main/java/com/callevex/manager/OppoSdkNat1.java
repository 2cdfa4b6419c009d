/*
 * Singleton ISdk adapter that starts the ad SDK and divides the native ad ids from the oppo config
 * into a banner pool and an interstitial pool. init must be called first: it stores the Activity,
 * initialises the SDK and fills both lists through getList. Banners go through BannerNative, while
 * showSpot empties the given container and loads a new OppoNative1InterContainer with the shuffled
 * spot ids. The isbanner flag links the load callbacks, so that a success in isAudit mode hides
 * the banner once and a failure brings it back.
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
import com.callevex.manager.oppo.OppoSplash;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.oppo.OppoNative1InterContainer;
import com.callevex.sdk.Configure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class OppoSdkNat1 implements ISdk {

    private static OppoSdkNat1 oppo;
    private Activity mAct;
    private SplashAd mSplashAd;

    public static OppoSdkNat1 getInstance() {
        if (oppo == null)
            oppo = new OppoSdkNat1();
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
        // The SDK is initialised with the configured appid in debug mode before any ad load.
        MobAdManager.getInstance().init(ac, ai.getAppid(), params);
        isAdCount = Configure.isOpen(mAct,"isAdCount");
        // Calling init again appends the same ids again, because bannerlist and spotlist are never
        // cleared.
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
                // Integer division gives 0 only while spotlist is shorter than bannerlist; for 2
                // ids one goes to each list.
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
    public void showSpot(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        // Children from an earlier interstitial are removed first; an exception here is swallowed
        // and loading continues.
        try {
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
        } catch (Exception e){}
        showSpotFull(viewGroup);
    }

    ViewGroup viewGroup;
    boolean isAdCount = true;
    private boolean isbanner;
    /**
     * 插屏-全屏
     */
    void showSpotFull(final ViewGroup viewGroup) {
        // Reshuffled on each call so the container starts from a different id order.
        Collections.shuffle(spotlist);
         // A fresh container per call keeps each load independent of earlier ones.
         OppoNative1InterContainer oppoNative1InterContainer = new OppoNative1InterContainer(mAct);
        oppoNative1InterContainer.setSpotsList(spotlist);
        oppoNative1InterContainer.loadNativeAD(mAct, 1, 1, new ADLoadListener() {
            @Override
            public void onADLoadSuccess() {
                oppoNative1InterContainer.show();
                // When the isAudit switch is on, the banner is closed only on the first success
                // after it was last shown.
                if ((Configure.isOpen(mAct, "isAudit")) && (!isbanner)) {
                    SdkManager.getInstance().closeBanner();
                    isbanner=true;
                }
            }

            @Override
            public void onADLoadFail(String codeAndMsg) {
                // The banner comes back only if this class hid it, and the flag is reset so a
                // later success can hide it again.
                if (isbanner) {
                    SdkManager.getInstance().showBanner();
                    isbanner=false;
                }
                Log.e("===================", "OppoSdkNat------codeAndMsg：" + codeAndMsg);
            }
        });
    }


    @Override
    public void onDestory() {
        try {
            // Exit from the SDK runs even with no splash ad, and any exception is swallowed.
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
