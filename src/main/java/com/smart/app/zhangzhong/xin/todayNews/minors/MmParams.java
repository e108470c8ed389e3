/*
 * Persisted minors-mode state that MinorsModeManager reads and writes as JSON. @Expose marks each
 * field for serialization, @SerializedName fixes the JSON keys and @Keep keeps the class through
 * shrinking. The fields are package-private, so only classes in this package read or change them
 * directly.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MmParams {
    /** 用户密码 */
    @Expose
    @SerializedName("password")
    String password;
    /** 是否处于青少年模式 */
    @Expose
    @SerializedName("minorsMode")
    boolean minorsMode;

    /** 忘记密码申请退出时候的日期(格式:yyyyMMdd) */
    @Expose
    @SerializedName("forgotPasswordEndDate")
    String forgotPasswordEndDate;

    /** 忘记密码申请退出时候的开机后毫秒数 */
    @Expose
    @SerializedName("forgotPasswordElapsedRealtime")
    long forgotPasswordElapsedRealtime;

    /** 是否不再提示 */
    @Expose
    @SerializedName("notPrompt")
    boolean notPrompt;

    /** 对话框自动显示次数 */
    @Expose
    @SerializedName("dialogAutoShowCount")
    int dialogAutoShowCount;

    /** 最后一次显示弹框的日期 */
    @Expose
    @SerializedName("lastDate")
    String lastDate;

    /**
     * Prints "****" in place of a set password so it stays out of logs, and leaves out
     * forgotPasswordElapsedRealtime.
     */
    @Override
    public String toString() {
        return "MmParams{" +
                "password='" + (password == null ? null : "****") + '\'' +
                ", minorsMode=" + minorsMode +
                ", forgotPasswordEndDate='" + forgotPasswordEndDate + '\'' +
                ", notPrompt=" + notPrompt +
                ", dialogAutoShowCount=" + dialogAutoShowCount +
                ", lastDate='" + lastDate + '\'' +
                '}';
    }
}
