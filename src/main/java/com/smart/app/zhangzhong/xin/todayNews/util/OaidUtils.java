/*
 * Obtains the device's OAID through the MdidSdkHelper SDK and caches it in memory and in
 * preferences under "oaid". getOaid answers from those caches when it can. Otherwise it starts one
 * load that first initializes the SDK certificate on a background thread, then calls InitSdk,
 * whose listener delivers the id. loadCert picks the certificate PEM from preferences, the bundled
 * asset or a once-a-day server request. Callers that arrive while a load runs are queued in
 * sWaitingCallbacks and answered together, and each result is posted to the main thread through
 * FnRunnable.setArg.
 */
package com.smart.app.zhangzhong.xin.todayNews.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.cert.CertInfo;
import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.api.CertRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.CertResponse;
import com.zalriren.app.todayNews.common.util.MD5Util;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

public class OaidUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    public static CertInfo parseCert(@Nullable String pemCerStr) {
        if (pemCerStr == null) {
            return null;
        }

        // The PEM text is turned into bytes with the platform default charset.
        ByteArrayInputStream publicCertificate = new ByteArrayInputStream(pemCerStr.getBytes());
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(publicCertificate);
        } catch (CertificateException e) {
            Log.d("OAIdUtils1100", "[Cert Format Error]");
        }
        if (cert != null) {
            CertInfo my = new CertInfo();
            // issuer holds the full PEM text rather than the X.509 issuer name, because that text
            // is what InitCert receives.
            my.issuer = pemCerStr;
            my.name = cert.getSubjectX500Principal().getName();
            my.validityPeriod[0] = cert.getNotBefore();
            my.validityPeriod[1] = cert.getNotAfter();
            try {
                // Checked against the current time; an expired or not-yet-valid certificate is
                // still returned, with the matching flag set.
                cert.checkValidity();
            } catch (CertificateExpiredException ex) {
                my.expired = true;
            } catch (CertificateNotYetValidException ex) {
                // 证书未生效
                my.notYetValid = true;
            }
            return my;
        }
        return null;
    }

    private static void initSdkAndGetOaid(Context context, @NonNull FnRunnable<String> callback) {
        // Runs in two steps: the certificate must be initialized before InitSdk is called, and a
        // failed certificate step answers null straight away.
        initCertAsync(new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean initState) {
                if (initState) {
                    initSdk(callback);
                } else {
                    Log.w("OAIdUtils1100", "getDeviceIds: cert init failed");
                    OaidUtils.mainHandler.post(callback.setArg(null));
                }
            }
        });
    }

    /**
     * Holds only non-empty ids; null means the id is not yet loaded or none was found.
     */
    private static String sCachedOaid = null;

    public static String getCachedOaid() {
        return sCachedOaid;
    }

    /**
     * Set by the background thread in initCertAsync; once true, later loads skip loading the
     * certificate.
     */
    private static boolean sIsCertInit = false;
    /**
     * Memo for isOaidSupported; null until first asked.
     */
    private static Boolean sDeviceSupported = null;

    private static ArrayList<FnRunnable<String>> sWaitingCallbacks = new ArrayList<>();

    /**
     * True from the start of a load until its result arrives; guarded by the class lock together
     * with sWaitingCallbacks.
     */
    private static boolean sSdkLoading = false;

    /**
     * Checks in order: device support, memory cache, preferences, then an in-flight load. A new
     * load starts only when none is running.
     */
    public static synchronized void getOaid(@NonNull final FnRunnable<String> callback) {
        if (!isOaidSupported()) {
            OaidUtils.mainHandler.post(callback.setArg(null));
            return;
        }

        Log.d("OAIdUtils1100", "getOaid start");
        if (sCachedOaid != null) {
            Log.d("OAIdUtils1100", "getOaid memory oaid:" + sCachedOaid);
            OaidUtils.mainHandler.post(callback.setArg(sCachedOaid));
            return;
        }

        final String spOaid = PreferenceUtil.getString("oaid", null);
        if (spOaid != null) {
            Log.d("OAIdUtils1100", "getOaid sp oaid:" + spOaid);
            sCachedOaid = spOaid;
            OaidUtils.mainHandler.post(callback.setArg(spOaid));
            return;
        }

        Log.d("OAIdUtils1100", "getOaid sdk loading:" + sSdkLoading);
        if (sSdkLoading) {
            // addIfAbsent keeps one entry per callback object, so a callback passed twice during
            // one load fires once from the queue.
            CommonUtils2.addIfAbsent(sWaitingCallbacks, callback);
            return;
        }
        sSdkLoading = true;

        initSdkAndGetOaid(MyApplication.getInstance(), new FnRunnable<String>() {
            @Override
            protected void call(@Nullable String oaid) {
                Log.d("OAIdUtils1100", "getOaid sdk oaid:" + oaid + ", waiting callbacks:" + sWaitingCallbacks.size());
                // The result arrives on the main thread, so the lock is taken again here to clear
                // the flag and drain the queue in step with getOaid.
                synchronized (OaidUtils.class) {
                    sSdkLoading = false;
                    // An empty id is cached as null, but the callbacks still receive the raw
                    // value, which may be an empty string.
                    sCachedOaid = TextUtils.isEmpty(oaid) ? null : oaid;
                    PreferenceUtil.putString("oaid", sCachedOaid);
                    for (FnRunnable<String> fnRunnable : sWaitingCallbacks) {
                        OaidUtils.mainHandler.post(fnRunnable.setArg(oaid));
                    }
                    sWaitingCallbacks.clear();
                }
                // The caller that started the load is not in the queue, so it is answered
                // separately, outside the lock.
                OaidUtils.mainHandler.post(callback.setArg(oaid));
            }
        });
    }

    private static void initCertAsync(FnRunnable<Boolean> callback) {
        // Until initialization succeeds, each call starts a new thread.
        if (sIsCertInit) {
            OaidUtils.mainHandler.post(callback.setArg(true));
            return;
        }

        //异步执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadCert may make a network request, which is why this runs off the main thread.
                // A null result ends up in the exception branch and leaves sIsCertInit false.
                CertInfo certInfo = loadCert();
                try {
                    sIsCertInit = MdidSdkHelper.InitCert(MyApplication.getInstance(), certInfo.issuer);
                } catch (Error e) {
                    Log.e("OAIdUtils1100", "initCertInfo error", e);
                } catch (Exception e) {
                    Log.e("OAIdUtils1100", "initCertInfo exception", e);
                }
                Log.d("OAIdUtils1100", "initCertInfo sIsCertInit:" + sIsCertInit);
                OaidUtils.mainHandler.post(callback.setArg(sIsCertInit));
            }
        }).start();
    }


    private static void initSdk(FnRunnable<String> callback) {
        IIdentifierListener l = new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                String oaid = null;
                if (idSupplier != null) {
                    Log.d("OAIdUtils1100", "getDeviceIds.onSupport: " + idSupplier.isSupported()
                            + "\nlimit: " + idSupplier.isLimited()
                            + "\nOAID: " + idSupplier.getOAID()
                            + "\nVAID: " + idSupplier.getVAID()
                            + "\nAAID: " + idSupplier.getAAID()
                    );
                    // Only the OAID is passed on; the VAID and AAID are only logged.
                    oaid = idSupplier.getOAID();
                } else {
                    Log.d("OAIdUtils1100", "getDeviceIds.onSupport IdSupplier is null");
                }
                if (callback != null) {
                    OaidUtils.mainHandler.post(callback.setArg(oaid));
                }
            }
        };


        int ret;
        // If InitSdk throws, null is posted at once and ret is set to 0, which matches no case
        // below.
        try {
            ret = MdidSdkHelper.InitSdk(MyApplication.getInstance(), true, l);
        } catch (Throwable e) {
            Log.e("OAIdUtils1100", "MdidSdkHelper.InitSdk error", e);
            if (callback != null) {
                OaidUtils.mainHandler.post(callback.setArg(null));
            }
            ret = 0;
        }
        // The return code is only logged, with the meanings given in the messages below; the id
        // itself reaches the caller only through the listener above.
        switch (ret) {
            case 1008614:
                Log.i("OAIdUtils1100", "result delay (async)");
                break;

            case 1008610:
                Log.i("OAIdUtils1100", "result ok (sync)");
                break;

            case 1008611:
                Log.w("OAIdUtils1100", "manufacturer not supported");
                break;

            case 1008612:
                Log.w("OAIdUtils1100", "device not supported");
                break;

            case 1008613:
                Log.w("OAIdUtils1100", "failed to load config file");
                break;

            case 1008616:
                Log.w("OAIdUtils1100", "cert not init or check not pass");
                break;

            case 1008615:
                Log.w("OAIdUtils1100", "sdk call error");
                break;
        }

    }

    public static boolean isOaidSupported() {
        if (sDeviceSupported == null) {
            // Memoized on the first call. It is true on API 28 and up, on a legacy OAID vendor at
            // any level, or on API 26 and 27 when either Oreo vendor check passes.
            sDeviceSupported = Build.VERSION.SDK_INT >= 28 ||
                    VendorChecker.isLegacyOaidVendor() ||
                    Build.VERSION.SDK_INT >= 26 && (VendorChecker.isOreoOaidVendor() || VendorChecker.isOtherOreoOaidVendor());
        }
        return sDeviceSupported;
    }

    @Nullable
    private static CertInfo loadCert() {
        final String oaid_updatetime = "oaid_cert_pem_update_time";
        final String oaid_pem = "oaid_cert_pem";

        //先从xml中读取
        String pemContentFromXml = PreferenceUtil.getString(oaid_pem, null);
        if (pemContentFromXml != null) {
            final CertInfo info = parseCert(pemContentFromXml);
            DebugLogUtil.debug("OAIdUtils1100", "loadCertAsync pf:" + info);
            if (info != null) {
                if (!info.expired) {
                    return info;
                }
            } else {
                //如果缓存的证书解析失败，清空重试
                PreferenceUtil.putString(oaid_pem, null);
            }
        }

        //再从asset中读取
        final String pemContent = readAssetAsString(MyApplication.getInstance(), "com.smart.app.zhangzhong.xin.todayNews.cert.pem");
        final CertInfo certInfo = parseCert(pemContent);
        DebugLogUtil.debug("OAIdUtils1100", "loadCertAsync assets:" + certInfo);
        if (certInfo != null && !certInfo.expired) {
            return certInfo;
        }

        final String updateTime = PreferenceUtil.getString(oaid_updatetime, null);
        final String curDateStr = DateUtils2.DATE_FORMAT.get().format(new Date());
        // The server is asked at most once per calendar day, and only a parseable server
        // certificate records the date, so a failed request is retried on the next load.
        if (!curDateStr.equals(updateTime)) {
            //与服务器证书
            final String MD5 = MD5Util.getMD5String(pemContent);
            final BaseRequest<CertResponse> request = new CertRequest(MD5);
            try {
                CertResponse response = request.get();
                if (response != null && response.code == 0) {
                    // The server returns the PEM Base64-encoded. It is stored even if expired, so
                    // later loads find it in preferences first.
                    byte[] data = Base64.decode(response.data.cert, Base64.DEFAULT);
                    final String cert = new String(data);
                    final CertInfo certInfo2 = parseCert(cert);
                    DebugLogUtil.debug("OAIdUtils1100", "loadCertAsync ser:" + certInfo2);
                    if (certInfo2 != null) {
                        PreferenceUtil.putString(oaid_updatetime, curDateStr);
                        PreferenceUtil.putString(oaid_pem, cert);
                        if (!certInfo2.expired) {
                            return certInfo2;
                        }
                    }
                } else {
                    DebugLogUtil.debug("OAIdUtils1100", "loadCertAsync request failed");
                }
            } catch (Exception e) {
                Log.e("OAIdUtils1100", "request cert failed", e);
            }
        }
        // When every newer source fails, the asset certificate is returned even if expired, or
        // null if the asset was unreadable or invalid.
        return certInfo;
    }

    public static final void loadNativeLibrary() {
        // The native library is loaded only on devices that isOaidSupported accepts.
        if (OaidUtils.isOaidSupported()) {
            System.loadLibrary("msaoaidsec");
        }
    }

    @Nullable
    public static String readAssetAsString(Context context, String assetFileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetFileName); //默认为utf-8
            // The stream is closed in the finally block after readStream returns.
            return readStream(is);
        } catch (IOException e) {
            Log.e("OAIdUtils1100", "loadPemFromAssetFile failed", e);
        } finally {
            CommonUtils2.closeQuietly(is);
        }
        return null;
    }

    @Nullable
    private static String readStream(InputStream is) {
        try {
            // Uses the platform default charset. Each line is followed by "\n", including the
            // last, so Windows line endings become "\n".
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder outputString = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                outputString.append(line).append('\n');
            }
            return outputString.toString();
        } catch (IOException e) {
            Log.e("OAIdUtils1100", "readString failed", e);
        }
        return null;
    }
}
