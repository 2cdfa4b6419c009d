/*
 * Loads a view-based OPPO banner into a caller's container and records request, ready, show, click
 * and fail events to RecordAd and AdReqUtils. It shares the banner slot with BannerNative: each
 * class checks the other's static isdestory flag and tears the other down before showing its own.
 * A failed load destroys the ad and asks SdkManager for another banner, at most twice in a row
 * before giving up.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerLoader {

    private Activity activity;
    private String TAG = "BannerLoader";

    public BannerLoader(Activity activity) {
        this.activity = activity;
    }

    public static BannerLoader bannerLoader;

    /**
     * Only the Activity from the first call is kept; the argument is ignored on later calls.
     */
    public static BannerLoader getInstance(Activity activity) {
        if (bannerLoader == null) {
            bannerLoader = new BannerLoader(activity);
        }
        return bannerLoader;
    }

    private BannerAd bannerAd;

    //记录是否消耗过
    public static boolean isdestory = false;

    /**
     * Set once load has sent its request. onAdReady adds an extra request record only when it
     * arrives while this is false, then clears the flag, so a later ready without a new load is
     * counted.
     */
    boolean isshow = false;

    /**
     * Counts failures in a row and is reset by onAdShow. It lives on the singleton, so the count
     * carries across load calls.
     */
    private int errornum = 0;

    /**
     * The listener is replaced on each call, but the BannerAd is reused until destory clears it,
     * so bannerid only takes effect when no ad is held.
     */
    public void load(final ViewGroup bannerView, String bannerid) {

        // Removes a native banner still showing from BannerNative, so the two kinds never share
        // the slot.
        if (BannerNative.isdestory && BannerNative.bannerNative != null) {
            BannerNative.bannerNative.destroy();
        }

        isshow = false;
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);

        // 0 places the banner at the bottom and 1 at the top. Any other value leaves the layout
        // gravity unset and also disables the retry in onAdFailed.
        final int gravity = SdkManager.getInstance().getBannerGravity();

        if (bannerAd == null)
            bannerAd = new BannerAd(activity, bannerid);
        bannerAd.setAdListener(new IBannerAdListener() {

            @Override
            public void onAdShow() {
                // Marks a view banner as up, so BannerNative.setBannerShow removes it before
                // drawing its own.
                isdestory = true;
                errornum = 0;
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown);
            }

            @Override
            public void onAdReady() {
                if (!isshow)
                    AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown);
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
                isshow = false;
            }

            @Override
            public void onAdFailed(String message) {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
            }

            @Override
            public void onAdFailed(int code, String reason) {
                Log.e(TAG, "--------------------------->" + code + "==" + reason);
                // The first and second failures in a row ask SdkManager for another banner on the
                // same side; the third stops retrying. The ad is destroyed first, so the next load
                // builds a new one.
                errornum++;
                destory(bannerView);
                if (errornum < 3) {
                    if (gravity == 0) {
                        SdkManager.getInstance().showBanner();
                    } else if (gravity == 1) {
                        SdkManager.getInstance().showTopBanner();
                    }
                }
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown);
            }
        });
        View bannerAdView = bannerAd.getAdView();
        // When the SDK has no view yet, nothing is added, but loadAd still runs below.
        if (bannerAdView != null) {
            // Clears the container first, so this banner is the only child in it.
            bannerView.removeAllViews();

            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                if (gravity == 0) {
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                } else if (gravity == 1) {
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                }
                bannerView.addView(bannerAdView, params);
            } catch (Exception e) {

            }

        }
        bannerAd.loadAd();
        isshow = true;
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown);
    }

    //消耗广告
    public void destory(ViewGroup bannerView) {
        isdestory = false;
        if (bannerAd != null) {
            // The listener is detached before destroying, so no late callback reaches this loader.
            // A null container is allowed, since BannerNative passes one.
            bannerAd.setAdListener(null);
            bannerAd.destroyAd();
            bannerAd = null;
        }
        if (bannerView != null) {
            bannerView.removeAllViews();
        }
    }


}
