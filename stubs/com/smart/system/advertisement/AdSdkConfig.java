// Stand-in for the maker's ad library (not available here): settings holder for JJAdManager.init.
package com.smart.system.advertisement;

public class AdSdkConfig {
    private String mSmartLibsAppID;
    private String mSmartLibsChannel;
    private String mWxAppId;
    private boolean mShowWhenLocked;
    private boolean mNeedReqServerConfig;

    private AdSdkConfig() {
    }

    @Override
    public String toString() {
        return "AdSdkConfig{appId=" + mSmartLibsAppID + ", channel=" + mSmartLibsChannel
                + ", wxAppId=" + mWxAppId + ", showWhenLocked=" + mShowWhenLocked
                + ", needReqServerConfig=" + mNeedReqServerConfig + "}";
    }

    public static class Builder {
        private final AdSdkConfig mConfig = new AdSdkConfig();

        public Builder setSmartLibsAppID(String appId) {
            mConfig.mSmartLibsAppID = appId;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            mConfig.mSmartLibsChannel = channel;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            mConfig.mWxAppId = wxAppId;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            mConfig.mShowWhenLocked = showWhenLocked;
            return this;
        }

        public Builder setNeedReqServerConfig(boolean need) {
            mConfig.mNeedReqServerConfig = need;
            return this;
        }

        public AdSdkConfig build() {
            return mConfig;
        }
    }
}
