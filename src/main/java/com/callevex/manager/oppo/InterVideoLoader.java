/*
 * Requests an OPPO interstitial video for the "oppo" video spot id and plays it as soon as it is
 * ready, recording request, show, click and failure. The ad and its listener are created together
 * on the first load and then reused. After a failure, destory drops them, so the next load builds
 * a fresh ad with a new listener. Only the first two failures in this loader's life ask SdkManager
 * for another spot.
 */
package com.callevex.manager.oppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class InterVideoLoader {

    private Activity mActivity;
    private InterstitialVideoAd mInterstitialAd;
    /**
     * Nothing here resets this count, so it counts every failure since the loader was made. From
     * the third failure on, no retry is asked for.
     */
    private int errornum;

    public InterVideoLoader(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void load() {
        if (mInterstitialAd == null) {
            // The listener is passed to the constructor, so it is bound once per ad object.
            mInterstitialAd = new InterstitialVideoAd(mActivity, Configure.getIdModel("oppo").getSpoidvideo(),
                    new IInterstitialVideoAdListener() {

                        @Override
                        public void onAdFailed(int code, String reason) {
                            Log.e("InterVideoLoader", "--------------------------->" + code + "==" + reason);
                            errornum++;
                            // The ad is destroyed before the retry, so the next load creates a new
                            // one. The failure is recorded after SdkManager has been asked.
                            destory();
                            if (errornum < 3) {
                                SdkManager.getInstance().showSpot();
                            }
                            RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.fail);
                        }

                        @Override
                        public void onAdReady() {
                            // The null check covers a ready callback that arrives after destory
                            // has dropped the ad.
                            if (mInterstitialAd != null)
                                mInterstitialAd.showAd();
                        }

                        @Override
                        public void onAdShow() {
                            RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.show);
                            AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.show, AdType.unknown);
                        }

                        @Override
                        public void onAdFailed(String message) {
                        }

                        @Override
                        public void onAdClick() {
                            RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.click);
                            AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.onclick, AdType.unknown);
                        }

                        @Override
                        public void onAdClose() {
                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }
                    });
        }
        // Each call reloads the held ad, so calling again while a load is pending sends another
        // request on the same object.
        mInterstitialAd.loadAd();
        RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.request, AdType.unknown);
    }

    public void destory() {
        if (mInterstitialAd != null)
            mInterstitialAd.destroyAd();
        mInterstitialAd = null;
    }

    public interface SpotVideoListener {
    }

}
