// Stand-in for the maker's web view library (not served here): its settings, made with a Builder.
package com.smart.system.webview;

public class WebPlusConfig {
    private String mSmartLibsAppID;
    private String mSmartLibsChannel;
    private boolean mShowWhenLocked;

    private WebPlusConfig() {
    }

    public static class Builder {
        private final WebPlusConfig mConfig = new WebPlusConfig();

        public Builder setSmartLibsAppID(String appId) {
            mConfig.mSmartLibsAppID = appId;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            mConfig.mSmartLibsChannel = channel;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            mConfig.mShowWhenLocked = showWhenLocked;
            return this;
        }

        public WebPlusConfig build() {
            return mConfig;
        }
    }
}
