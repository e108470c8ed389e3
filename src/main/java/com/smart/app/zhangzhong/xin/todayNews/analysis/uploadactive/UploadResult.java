/*
 * Plain holder for one upload's outcome. The caller decides success; it is not derived from
 * retCode here, and the constructor never sets failMsg, so it stays null.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive;

public class UploadResult {
    public int retCode = 0;
    public int errorCode = 0;
    public boolean success;
    public String failMsg;

    public UploadResult(boolean success, int retCode, int errorCode) {
        this.success = success;
        this.retCode = retCode;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "success=" + success +
                ", retCode=" + retCode +
                ", errorCode=" + errorCode +
                ", failMsg='" + failMsg + '\'' +
                '}';
    }
}
