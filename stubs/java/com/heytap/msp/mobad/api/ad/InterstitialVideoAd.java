// Stand-in for the ad SDK's interstitial video: a plain full-screen view with a label and "关闭"
// that "plays" for PLAY_TIME_MS.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends BaseAd<IInterstitialVideoAdListener> {

    public static final long PLAY_TIME_MS = 5000;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId, listener);
    }

    public void loadAd() {
        load(IInterstitialVideoAdListener::onAdReady, l -> l.onAdFailed(NO_ID_CODE, NO_ID_MSG));
    }

    /** Shows a loaded ad once; it stays until closed. */
    public void showAd() {
        if (!takeReady()) return;
        showOverlay("插屏视频广告 " + posId, "关闭", () -> call(IInterstitialVideoAdListener::onAdClick), () -> {
            cancelTimer();
            removeOverlay();
            call(IInterstitialVideoAdListener::onAdClose);
        });
        call(IInterstitialVideoAdListener::onAdShow);
        callLater(IInterstitialVideoAdListener::onVideoPlayComplete, PLAY_TIME_MS);
    }
}
