// Stand-in for the Pangle novel SDK (not served here): novel settings, which the stand-in does not need.
package com.bytedance.novel.pangolin;

/**
 * The setters ignore their values and build returns an empty config, unlike the Pangle novel SDK,
 * which keeps these settings.
 */
public class NovelConfig {
    public static class Builder {
        public Builder appName(String appName) {
            return this;
        }

        public Builder appVersionName(String versionName) {
            return this;
        }

        public Builder appVersionCode(int versionCode) {
            return this;
        }

        public Builder channel(String channel) {
            return this;
        }

        public Builder siteId(String siteId) {
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean init) {
            return this;
        }

        public Builder initInnerApplog(boolean init) {
            return this;
        }

        public Builder jsonFileName(String fileName) {
            return this;
        }

        public Builder normalFontSize(String size) {
            return this;
        }

        public Builder readerFontSize(int size) {
            return this;
        }

        public NovelConfig build() {
            return new NovelConfig();
        }
    }
}
