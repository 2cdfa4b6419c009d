// Stand-in for the ad SDK's reward video parameters (nothing the stand-in needs to keep).
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {
        /** The stand-in loads at once, so there is no timeout to apply. */
        public Builder setFetchTimeout(long ms) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
