// Stand-in for the Ocean Engine attribution SDK (not served here; obfuscated name kept as the code writes it): init settings.
package com.bytedance.applog;

public class k {
    final String appId;
    final String channel;
    int uriConfig;
    ILogger logger;
    boolean autoTrack;
    boolean autoStart;
    boolean logEnabled;
    boolean encrypt;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void f0(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void d0(ILogger logger) {
        this.logger = logger;
    }

    public void b0(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void Z(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void c0(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void a0(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Receives the SDK's log lines.
     */
    public interface ILogger {
        void log(String msg, Throwable t);
    }
}
