// Stand-in for the MSA OAID SDK (not served here): checks the certificate; answers that OAID is not supported on this device.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    /** InitSdk result: this device offers no identifier service. */
    private static final int RESULT_DEVICE_NOT_SUPPORTED = 1008612;

    /**
     * True when the PEM text parses as an X.509 certificate.
     */
    public static boolean InitCert(Context context, String pem) {
        if (pem == null) {
            return false;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            factory.generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            return true;
        } catch (CertificateException e) {
            Log.w(TAG, "InitCert: not a certificate: " + e.getMessage());
            return false;
        }
    }

    /**
     * There is no identifier service here: the listener is told at once that nothing is supported,
     * and the device-not-supported code is returned.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new UnsupportedIdSupplier());
        }
        return RESULT_DEVICE_NOT_SUPPORTED;
    }

    private static class UnsupportedIdSupplier implements IdSupplier {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public boolean isLimited() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    }
}
