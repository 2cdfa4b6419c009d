// Stand-in for the ad SDK's loaded native ad: its texts, pictures and the impression/click reports.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    /** Reports the impression of the view that shows this ad. */
    void onAdShow(View view);

    /** Reports a click; before onAdShow it is a misuse reported through onAdError. */
    void onAdClick(View view);
}
