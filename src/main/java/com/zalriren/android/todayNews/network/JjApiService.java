/*
 * Builds the shared parameters that every request of a JjApiService subclass carries, in the
 * inherited mHeaders and mUrlParams lists. The constructor adds a User-Agent header, then URL
 * parameters: app id, channel, encoded IMEI, version name, device name, SDK level, current time, a
 * signature, a fixed library version, the request source, the language, the MCC and the network
 * type. The signature is an uppercased MD5 of six of those values joined by "&".
 */
package com.zalriren.android.todayNews.network;

import android.content.Context;
import android.os.Build;

import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.network.utils.UserAgentCacheUtil;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {

    static final String USER_ID = "u";
    static final String NETWORK_TYPE = "n";
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String CLIENT_VERSION = "v";
    static final String AAR_VERSION = "av";
    static final String DEVICE = "d";
    static final String MODEL = "m";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String SIGN_DIVIDER = "&";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    protected Context mContext;

    /**
     * Joins the values with "&" only between items, so ("a","b","c") becomes "a&b&c", and returns
     * the MD5Util hash of that string.
     */
    static String getSign(String... values) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(values[i]);
            if (i < values.length - 1) {
                sb.append(SIGN_DIVIDER);
            }
        }

        return MD5Util.getMD5String(sb.toString());
    }

    public JjApiService(Context context) {
        mContext = context;
        // The User-Agent comes from the application context held by SmartInfoStream, not from the
        // context passed in.
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));

        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));

        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));

        String imei = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, imei));

        String clientVersion = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, clientVersion));

        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, model));

        String device = String.valueOf(android.os.Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, device));

        // The time is read once, at construction, so the t parameter and the signature share one
        // value, and it stays fixed for the life of this object.
        long timeStamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timeStamp)));

        // The values and their order (u, v, m, d, t, aid) make up the signed string. Changing
        // either changes the signature, even when the sent parameters stay the same.
        String sign = getSign(imei, clientVersion, model, device, String.valueOf(timeStamp), appId);
        // Uppercased with the default locale before sending, so the s parameter differs in case
        // from the raw MD5Util output.
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));

        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.3-SNAPSHOT"));

        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));

        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));

        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(context)));

        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(networkType)));
    }
}
