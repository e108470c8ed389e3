// Stand-in for the Pangle content SDK (not served here): init options.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    private boolean mDebug;

    private DPSdkConfig() {
    }

    public static class Builder {
        private final DPSdkConfig mConfig = new DPSdkConfig();

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return mConfig;
        }
    }
}
