/*
 * Loads an OPPO interstitial for the "oppo" spot id and shows it as soon as it is ready, recording
 * request, ready, show, click and fail events. The InterstitialAd is kept between calls and gets a
 * fresh listener on each load; destory drops it, so the next load builds a new one. Failed loads
 * ask SdkManager for another spot, up to twice in a row.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class InterLoader {

    private Activity activity;
    private InterstitialAd interstitialAd;

    public InterLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set once load has sent its request. onAdReady adds an extra request record only when it
     * arrives while this is false, then clears the flag.
     */
    private boolean isshow = false;

    public void load() {
        // Created once and reused, so a changed spot id is only picked up after destory.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, Configure.getIdModel("oppo").getSpoid());
        }

        interstitialAd.setAdListener(new IInterstitialAdListener() {

            @Override
            public void onAdShow() {
                errornum = 0;
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown);
            }

            @Override
            public void onAdReady() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
                if (!isshow)
                    AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown);
                isshow = false;
                // The ad is shown right away on ready; no separate show call exists.
                interstitialAd.showAd();
            }

            @Override
            public void onAdFailed(String message) {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
            }

            @Override
            public void onAdFailed(int code, String reason) {
                Log.e("InterLoader", "--------------------------->" + code + "==" + reason);
                // The first two failures in a row retry through SdkManager.showSpot, and the third
                // stops; onAdShow resets the count. The ad is destroyed first, so the next load
                // builds a new one.
                errornum++;
                destory();
                if (errornum < 3) {
                    SdkManager.getInstance().showSpot();
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown);
            }
        });
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
        interstitialAd.loadAd();
        isshow = true;
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown);
    }

    private int errornum;

    public void destory() {
        if (null != interstitialAd) {
            interstitialAd.destroyAd();
        }
        interstitialAd = null;
    }
}
