// Stand-in for the Ocean Engine attribution SDK (not served here; obfuscated name kept as the code writes it): init settings (channel and logger are kept).
package com.bytedance.applog;

public class k {
    final String channel;
    ILogger logger;

    public k(String appId, String channel) {
        this.channel = channel;
    }

    public void f0(int uriConfig) {
    }

    public void d0(ILogger logger) {
        this.logger = logger;
    }

    public void b0(boolean autoTrack) {
    }

    public void Z(boolean autoStart) {
    }

    public void c0(boolean logEnabled) {
    }

    public void a0(boolean encrypt) {
    }

    /**
     * Receives the SDK's log lines.
     */
    public interface ILogger {
        void log(String msg, Throwable t);
    }
}
