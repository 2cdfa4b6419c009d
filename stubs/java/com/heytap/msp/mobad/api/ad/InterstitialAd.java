// Stand-in for the ad SDK's interstitial: a plain full-screen view with a label and "关闭".
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends BaseAd<IInterstitialAdListener> {

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId, null);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(IInterstitialAdListener::onAdReady, l -> l.onAdFailed(NO_ID_CODE, NO_ID_MSG));
    }

    /** Shows a loaded ad once. */
    public void showAd() {
        if (!takeReady()) return;
        showOverlay("插屏广告 " + posId, "关闭", () -> call(IInterstitialAdListener::onAdClick), () -> {
            removeOverlay();
            call(IInterstitialAdListener::onAdClose);
        });
        call(IInterstitialAdListener::onAdShow);
    }
}
