/*
 * Holds two optional device identifiers, both public and nullable.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class UniqueId {

    @Nullable
    public String imei;
    @Nullable
    public String oaid;

    @Nullable
    public String getImei() {
        return imei;
    }

    @Nullable
    public String getOaid() {
        return oaid;
    }

    /**
     * True only when both identifiers are null or empty; one usable value makes it non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid);
    }

    @Override
    public String toString() {
        return "UniqueId{" +
                "imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
