// Stand-in for the ad SDK's native ad callbacks (posted to the main looper by NativeAd).
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
    void onAdSuccess(List<INativeAdData> list);

    void onAdFailed(NativeAdError error);

    /** A misuse of the statistics calls of one loaded ad, e.g. a click before its impression. */
    void onAdError(NativeAdError error, INativeAdData data);
}
