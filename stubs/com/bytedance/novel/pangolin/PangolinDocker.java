// Stand-in for the Pangle novel SDK (not served here): holds the novel config.
package com.bytedance.novel.pangolin;

public class PangolinDocker {
    private final NovelConfig mConfig;

    public PangolinDocker(NovelConfig config) {
        mConfig = config;
    }

    public NovelConfig getConfig() {
        return mConfig;
    }
}
