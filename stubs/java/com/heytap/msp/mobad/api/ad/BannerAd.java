// Stand-in for the ad SDK's banner: a plain view with the word "AD"; loading always succeeds
// unless the position id is empty.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends BaseAd<IBannerAdListener> {

    private TextView adView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId, null);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (adView == null) {
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            adView = new TextView(context);
            adView.setText("AD");
            adView.setTextColor(Color.WHITE);
            adView.setTextSize(18);
            adView.setBackgroundColor(0xFF37474F);
            adView.setGravity(Gravity.CENTER);
            adView.setPadding(pad, pad, pad, pad);
            adView.setOnClickListener(v -> call(IBannerAdListener::onAdClick));
        }
        return adView;
    }

    public void loadAd() {
        if (!hasId()) {
            call(l -> l.onAdFailed(NO_ID_CODE, NO_ID_MSG));
            return;
        }
        call(IBannerAdListener::onAdReady);
        call(IBannerAdListener::onAdShow);
    }
}
