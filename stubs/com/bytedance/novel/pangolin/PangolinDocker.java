// Stand-in for the Pangle novel SDK (not served here): wraps the novel config for attach, which ignores it.
package com.bytedance.novel.pangolin;

public class PangolinDocker {
    public PangolinDocker(NovelConfig config) {
    }
}
