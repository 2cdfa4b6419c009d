// Stand-in for the ad SDK's native ad picture: where to fetch it.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
