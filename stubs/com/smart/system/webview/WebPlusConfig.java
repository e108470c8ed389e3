// Stand-in for the maker's web view library (not served here): its settings, made with a Builder; the stand-in needs none.
package com.smart.system.webview;

public class WebPlusConfig {
    public static class Builder {
        public Builder setSmartLibsAppID(String appId) {
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            return this;
        }

        public WebPlusConfig build() {
            return new WebPlusConfig();
        }
    }
}
