/*
 * Base for network requests that, on construction, fills the inherited header and URL-parameter
 * lists with a User-Agent header and a fixed set of app, device, locale and network query
 * parameters. Most of the values come from DataCache, DeviceUtils and the platform. The parameters
 * also carry an MD5 signature built by getSign over six of those values. Because the timestamp is
 * read once and used both as "t" and inside the signature, the signed string always matches the
 * parameters sent with it.
 */
package com.zz.android.todayNews.network;

import android.content.Context;
import android.os.Build;

import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.network.utils.UserAgentCacheUtil;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求基类
 */
public abstract class JjApiService<T> extends BaseService<T> {

    static final String APP_ID = "aid";//aid 应用的AppId
    static final String CHANNEL = "ch";//ch 启动此SDK应用的渠道包的标识
    static final String USER_ID = "u";//u  用户id
    static final String CLIENT_VERSION = "v";//v 应用的版本信息
    static final String MODEL = "m";//m 手机的型号
    static final String DEVICE = "d";//d 手机的SDK版本
    static final String TIMESTAMP = "t";//t 时间戳
    static final String SIGN = "s";//s 网络请求合法性检查字段(用户ID&客户端版本&手机型号&手机SDK版本&时间戳&AppId，值加密方式为md5,该字段大写)
    static final String AAR_VERSION = "av";//av SDK版本，用来标识当前SDK所属版本
    static final String REQUEST_FROM = "f";//f 发起请求的标识
    static final String LANGUAGE = "lan";//lan 当前的语言信息
    static final String MCC = "mcc";//mcc 国家标识码
    /**
     * Joins the signed values in getSign; it is placed only between values, never after the last
     * one.
     */
    static final String SIGN_DIVIDER = "&";
    static final String NETWORK_TYPE = "n";//n 当前的网络类型
    protected Context mContext;

    /**
     * Everything is computed once here, so the timestamp and network type reflect the moment the
     * service object was created, not when the request is sent.
     */
    public JjApiService(Context context) {
        mContext = context;

        Context appCtx = SmartInfoStream.getAppCtx();
        //header
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(appCtx)));

        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));

        String userId = DataCache.getEncodedIMEI((context));
        mUrlParams.add(new BasicNameValuePair(USER_ID, userId));
        String version = DataCache.getVersionName((context));
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, version));
        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, model));
        String device = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, device));
        // Captured once so the same string goes into "t" and into the signature; reading the clock
        // twice could make them differ.
        long timestamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timestamp)));
        // Argument order defines the signed string, so reordering changes the hash; e.g. u1, 1.0,
        // X, 28, 1000, a are joined as "u1&1.0&X&28&1000&a" before hashing.
        String sign = getSign(userId, version, model, device, String.valueOf(timestamp), appId);
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));
        // The SDK version for "av" is a fixed literal here, not read from build configuration.
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.3-SNAPSHOT"));
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(context)));
        int netWorkType = NetWorkUtils.getNetworkType(mContext);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(netWorkType)));
    }

    /**
     * Concatenates the values in the given order with "&" between neighbours and returns the MD5
     * string of the result; the constructor upper-cases it.
     */
    static String getSign(String... params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            String param = params[i];

            stringBuilder.append(param);
            if (i < params.length - 1) {
                stringBuilder.append(SIGN_DIVIDER);
            }
        }

        return MD5Util.getMD5String(stringBuilder.toString());
    }

}
