/*
 * Gson-mapped pair of a date string and a long status; @Expose marks both fields for serialization
 * and @Keep keeps the class through code shrinking.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UploadRecord {
    /**上次上报的日期*/
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("status")
    public long status = 0;

    /**
     * Stores oneBit directly as status.
     */
    public UploadRecord(String date, long oneBit) {
        this.date = date;
        this.status = oneBit;
    }

    /**
     * No-argument constructor, leaving date null and status 0.
     */
    public UploadRecord() {
    }

    @Override
    public String toString() {
        return "UploadRecord{" +
                "date='" + date + '\'' +
                ", status=" + status +
                '}';
    }
}
