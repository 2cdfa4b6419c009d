/*
 * Loads and shows one interstitial video ad for the exit flow and reports its lifecycle to the
 * caller's ExitVideoListener, while logging request, show, click and failure events to RecordAd
 * and AdReqUtils. The ad object is created lazily on the first loadvideo call, kept across calls,
 * and released only by destroyAd. Call loadvideo first, then showAd once the listener hears
 * onAdReady; showAd and destroyAd do nothing to the ad before it exists.
 */
package com.callevex.exitvideo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

/**
 * Holds one InterstitialVideoAd for its Activity; the field stays null until loadvideo runs and
 * again after destroyAd.
 */
public class ExitVideoContainerImpl implements ExitVListener {

    private Activity mActivity;
    private InterstitialVideoAd mInterstitialAd;

    public ExitVideoContainerImpl(Activity ac) {
        this.mActivity = ac;
    }

    @Override
    public void loadvideo(final ExitVideoListener listener) {
        String positionID=Configure.getIdModel("oppo").getSpoidvideo();
        // The ad and its callback object are built only once, so the listener passed on the first
        // call keeps receiving events on later calls until destroyAd clears the field.
        if(mInterstitialAd==null){
            mInterstitialAd = new InterstitialVideoAd(mActivity, positionID, new IInterstitialVideoAdListener() {

                @Override
                public void onAdFailed(String message) {
                }

                @Override
                public void onAdReady() {
                    // Readiness is forwarded so the caller decides when to call showAd.
                    listener.onAdReady();
                }

                @Override
                public void onAdShow() {
                    RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.show);
                    AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.show, AdType.unknown);
                }

                @Override
                public void onAdClose() {
                    // Closing and finishing playback both report onVideoEnd, so the caller treats
                    // either as the end of the video.
                    listener.onVideoEnd();
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    // Only this two-argument failure callback informs the listener and records a
                    // fail event.
                    Log.e("InterVideoLoader", "--------------------------->"+code+"=="+msg);
                    listener.onAdFailed();
                    RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.fail);
                }

                @Override
                public void onAdClick() {
                    RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.click);
                    AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.onclick, AdType.unknown);
                }

                @Override
                public void onVideoPlayComplete() {
                    listener.onVideoEnd();
                }
            });
        }
        // Runs on every call, even when the ad object is reused, and the request is recorded right
        // away, before the load succeeds or fails.
        mInterstitialAd.loadAd();
        RecordAd.record(mActivity, RecordAd.Type.SpotVideo, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.videospot, AdType.request, AdType.unknown);
    }

    @Override
    public void showAd() {
        if (mInterstitialAd!=null)
        mInterstitialAd.showAd();
    }

    @Override
    public void destroyAd() {
        // Clearing the field after destroying lets the next loadvideo build a fresh ad bound to
        // the new listener.
        if(mInterstitialAd!=null)
        mInterstitialAd.destroyAd();
        mInterstitialAd=null;
    }
}
