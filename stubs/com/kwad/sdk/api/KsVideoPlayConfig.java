// Stand-in for the Kuaishou ad SDK (not served here): video playback options of an ad.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean mVideoSoundEnable;

    private KsVideoPlayConfig() {
    }

    public boolean isVideoSoundEnable() {
        return mVideoSoundEnable;
    }

    public static class Builder {
        private final KsVideoPlayConfig mConfig = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            mConfig.mVideoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return mConfig;
        }
    }
}
