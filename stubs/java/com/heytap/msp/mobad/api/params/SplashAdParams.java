// Stand-in for the ad SDK's splash parameters: the title and description that the splash shows.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {

    private final String title;
    private final String desc;

    private SplashAdParams(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public static class Builder {
        private String title;
        private String desc;

        /** The stand-in loads at once, so there is no timeout to apply. */
        public Builder setFetchTimeout(long ms) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        /** The stand-in never shows a preload page. */
        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(title, desc);
        }
    }
}
