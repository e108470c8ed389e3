// Stand-in for the maker's ad library (not available here): settings for JJAdManager.init, which loads no ad and needs none.
package com.smart.system.advertisement;

public class AdSdkConfig {
    public static class Builder {
        public Builder setSmartLibsAppID(String appId) {
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            return this;
        }

        public Builder setNeedReqServerConfig(boolean need) {
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig();
        }
    }
}
