package com.smart.app.zhangzhong.xin.todayNews.cert;

import java.util.Arrays;
import java.util.Date;

/**
 * What OaidUtils reads from an OAID certificate: the PEM text, the subject name, the validity
 * period and whether the certificate is outside it now.
 */
public class CertInfo {
    /**
     * The PEM text the certificate was read from.
     */
    public String issuer;
    public String name;
    /**
     * [0] not before, [1] not after.
     */
    public Date[] validityPeriod = new Date[2];
    public boolean expired;
    public boolean notYetValid;

    @Override
    public String toString() {
        return "CertInfo{" +
                "name='" + name + '\'' +
                ", validityPeriod=" + Arrays.toString(validityPeriod) +
                ", expired=" + expired +
                ", notYetValid=" + notYetValid +
                '}';
    }
}
