// Stand-in for the Pangle novel SDK (not served here): novel settings.
package com.bytedance.novel.pangolin;

public class NovelConfig {
    public String appName;
    public String appVersionName;
    public int appVersionCode;
    public String channel;
    public String siteId;
    public boolean initInnerOpenAdSdk;
    public boolean initInnerApplog;
    public String jsonFileName;
    public String normalFontSize;
    public int readerFontSize;

    private NovelConfig() {
    }

    public static class Builder {
        private final NovelConfig mConfig = new NovelConfig();

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder appVersionName(String versionName) {
            mConfig.appVersionName = versionName;
            return this;
        }

        public Builder appVersionCode(int versionCode) {
            mConfig.appVersionCode = versionCode;
            return this;
        }

        public Builder channel(String channel) {
            mConfig.channel = channel;
            return this;
        }

        public Builder siteId(String siteId) {
            mConfig.siteId = siteId;
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean init) {
            mConfig.initInnerOpenAdSdk = init;
            return this;
        }

        public Builder initInnerApplog(boolean init) {
            mConfig.initInnerApplog = init;
            return this;
        }

        public Builder jsonFileName(String fileName) {
            mConfig.jsonFileName = fileName;
            return this;
        }

        public Builder normalFontSize(String size) {
            mConfig.normalFontSize = size;
            return this;
        }

        public Builder readerFontSize(int size) {
            mConfig.readerFontSize = size;
            return this;
        }

        public NovelConfig build() {
            return mConfig;
        }
    }
}
