/*
 * Builds the shared request metadata for network services. The constructor adds a User-Agent
 * header and appends the app, channel, user, version, model, SDK level, timestamp, signature and
 * environment values to the inherited URL parameter list. The signature is the MD5 of six of those
 * values joined by "&". It is computed from the same strings that are sent, so the server can
 * recompute it.
 */
package com.zz.app.todayNews.network;

import android.content.Context;
import android.os.Build;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.network.utils.UserAgentCacheUtil;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    /**
     * Short query keys for the URL parameters added in the constructor; SIGN_DIVIDER separates
     * values inside the signature input.
     */
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String USER_ID = "u";
    static final String CLIENT_VERSION = "v";
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String AAR_VERSION = "av";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String NETWORK_TYPE = "n";
    static final String SIGN_DIVIDER = "&";

    protected Context mContext;

    public JjApiService(Context context) {
        mContext = context;
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));
        String aid = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, aid));
        String ch = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL,ch));
        String u = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, u));
        String v = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, v));
        String m = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, m));
        String d = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, d));
        // The timestamp is read once, so the sent t value and the value hashed into s are the same
        // number.
        long st = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(st)));
        // Signature input order is u, v, m, d, t, aid; the channel and the later parameters are
        // not part of it.
        String s = getSign(u, v, m, d, String.valueOf(st), aid);
        // The hex digest is upper-cased using the default locale before it is sent.
        mUrlParams.add(new BasicNameValuePair(SIGN, s.toUpperCase(Locale.getDefault())));
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.3-SNAPSHOT"));
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        // This uses the literal key, which equals LANGUAGE.
        mUrlParams.add(new BasicNameValuePair("lan",Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(mContext)));

        // The network type is sent as its integer value in decimal text.
        int network = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE,String.valueOf(network)));
    }

    /**
     * Joins the elements with "&" and adds no divider after the last one. For example, ("u1",
     * "2.0", "X") becomes "u1&2.0&X" before hashing.
     */
    static String getSign(String... elements) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; ++i) {
            sb.append(elements[i]);
            if (i < elements.length - 1) {
                sb.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(sb.toString());
    }
}
