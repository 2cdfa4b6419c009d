// Stand-in for the ad SDK's native ad: one ad whose texts are made from the position id and whose
// pictures are all the placeholder PNG shipped with the stand-ins.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd extends BaseAd<INativeAdListener> {

    /** onAdClick came before onAdShow. */
    static final int CLICK_BEFORE_SHOW_CODE = 10002;
    private static final INativeAdFile PLACEHOLDER =
            () -> String.valueOf(MobAdManager.class.getResource("ad_placeholder.png"));

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId, listener);
    }

    public void loadAd() {
        if (!hasId()) {
            call(l -> l.onAdFailed(new NativeAdError(NO_ID_CODE, NO_ID_MSG)));
            return;
        }
        // This stub answers at once with one made-up ad and sends no network request, unlike the
        // real ad SDK, which fetches its ads from the ad server.
        call(l -> l.onAdSuccess(Collections.singletonList(new Data())));
    }

    private class Data implements INativeAdData {
        private boolean shown;

        public String getTitle() {
            return "广告 " + posId;
        }

        public String getDesc() {
            return "原生广告 " + posId + " 的描述";
        }

        public String getClickBnText() {
            return "查看 " + posId;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(PLACEHOLDER);
        }

        public List<INativeAdFile> getIconFiles() {
            return Collections.singletonList(PLACEHOLDER);
        }

        public INativeAdFile getLogoFile() {
            return PLACEHOLDER;
        }

        public boolean isAdValid() {
            return true;
        }

        public void onAdShow(View view) {
            shown = true;
            Log.i(TAG, "native impression " + posId);
        }

        public void onAdClick(View view) {
            if (!shown) {
                call(l -> l.onAdError(new NativeAdError(CLICK_BEFORE_SHOW_CODE, "onAdClick before onAdShow"), this));
                return;
            }
            Log.i(TAG, "native click " + posId);
        }
    }
}
