/*
 * Builds the common request signature that every JjApiService subclass sends. The constructor adds
 * a User-Agent header and a fixed set of query parameters to the inherited header and
 * URL-parameter lists, in this order: app id, channel, encoded IMEI, client version, device name,
 * SDK level, timestamp, a signature over six of those values, and then library version, request
 * source, language, MCC and network type. getSign joins its arguments with "&" and hashes the
 * result through MD5Util, so the server can recompute it from the same fields.
 */
package com.zalriren.app.todayNews.network;

import android.content.Context;
import android.os.Build;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.network.utils.UserAgentCacheUtil;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {

    /**
     * Short query-parameter keys; each pairs with one value added in the constructor.
     */
    static final String APP_ID = "aid";
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String AAR_VERSION = "av";
    static final String CLIENT_VERSION = "v";
    static final String USER_ID = "u";
    static final String CHANNEL = "ch";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String REQUEST_FROM = "f";
    static final String NETWORK_TYPE = "n";

    static final String SIGN_DIVIDER = "&";

    protected Context mContext;

    /**
     * All parameters are computed once, when the object is built, so the timestamp and signature
     * reflect construction time, not the moment a request is sent.
     */
    public JjApiService(Context context) {
        mContext = context;
        String userAgent = UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx());
        mHeaders.add(new BasicNameValuePair("User-Agent", userAgent));

        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));

        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));

        String imei = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, imei));

        String version = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, version));

        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, model));

        String sdk = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, sdk));

        // The timestamp is held in one variable so that the "t" parameter and the signature input
        // use the identical string.
        long timestamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timestamp)));

        // The signature input order (imei, version, model, sdk, timestamp, appId) differs from the
        // order the parameters are added to the URL; the server must hash in this order.
        String sign = getSign(imei, version, model, sdk, String.valueOf(timestamp), appId);
        // The hash is upper-cased with the default locale before it is sent.
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));

        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.3-SNAPSHOT"));
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));

        String mcc = DataCache.getMcc(context);
        mUrlParams.add(new BasicNameValuePair(MCC, mcc));

        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(networkType)));

    }

    /**
     * Joins the values in argument order with SIGN_DIVIDER and hashes the joined string; for
     * example ("a", "b", "c") becomes "a&b&c" before hashing.
     */
    static String getSign(String... params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = params.length; i < size; i++) {
            sb.append(params[i]);
            // The divider goes only between values, so a single argument is hashed with no "&" at
            // all.
            if (i < size - 1) {
                sb.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String( sb.toString());
    }

}
