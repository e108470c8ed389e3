/*
 * Fetches the list of information-stream channels from a remote API and turns the JSON reply into
 * an InfoStreamChannelResponse. The constructor adds two fixed query parameters to the inherited
 * mUrlParams. makeUrl joins the domain from MakeUrlHelper with a path string resource. parserJson
 * converts the reply text with Gson and then runs transformMultiChannel with the service's
 * Context. An empty reply and any failure during conversion or transformation both surface as a
 * NetException built with the code 5. Three package-private constants hold sample reply bodies in
 * the same layout: an object with a data array of channel entries plus ver and code fields.
 */
package com.zz.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * Specializes JjApiService for the channel list. The type argument fixes parserJson's return type,
 * so the parsed result this class hands back is always an InfoStreamChannelResponse. Everything
 * this class declares itself is static, so any per-request state lives in the inherited fields
 * mContext and mUrlParams.
 */
public class InfoStreamChannelGetService
    extends JjApiService<InfoStreamChannelResponse> {
    /**
     * Tag passed to DebugLogUtil.d for both the raw-reply log and the parse-failure log, so the
     * messages from this class share one tag and can be filtered together.
     */
    private static final String           LOG_TAG            = "InfoStreamChannelGetService";
    /**
     * Name of the query parameter under which the constructor sends the comma-separated list of
     * numbers. The list goes out as one comma-joined value rather than as one parameter per
     * number.
     */
    private static final String           SUPPORT_SDK_TYPE   = "sdks";
    /**
     * Name of the second fixed query parameter, which the constructor pairs with the value "1".
     */
    private static final String           SUPPORT_MULTI      = "sm";

    /**
     * Registers the two fixed query parameters as soon as the instance is built, so they are
     * already in mUrlParams before anything else runs on the object. Nothing in this class removes
     * them afterwards.
     */
    public InfoStreamChannelGetService(Context ctx) {
        // Inherited fields are initialized before this constructor's body runs, so the add calls
        // below rely on whatever list the superclass has placed in mUrlParams. The later use of
        // mContext in makeUrl and parserJson depends on the same superclass setup.
        super(ctx);
        // The nine numbers are one string literal. Changing the set means editing this text, and
        // any change in spacing or separators changes the exact value sent.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60"));
        // The value is passed as the text "1" and not as a boolean or a number.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Overrides the URL hook of JjApiService. It builds only the base address; the fixed
     * parameters stay separate in mUrlParams.
     */
    @Override
    protected String makeUrl() {
        // The domain comes from a static call that takes no arguments, so it does not depend on
        // this instance or the Context it was built with.
        String domainUrl = MakeUrlHelper.getDomainUrl();
        // The path is read from string resources through mContext. A resource qualifier, such as
        // an alternative values folder, can therefore change the path without any code change.
        String path = mContext.getString(R.string.smart_info_api_channel_path);
        // Plain concatenation with no slash handling: domain "A" and path "/p" give "A/p", but a
        // missing or doubled slash in either part goes straight into the URL. mUrlParams is not
        // applied here.
        return domainUrl + path;
    }

    /**
     * Turns the raw reply text into a response object in three steps. It rejects empty text, lets
     * Gson map the JSON onto InfoStreamChannelResponse, and then calls transformMultiChannel with
     * mContext before returning. Failure leaves the method as a NetException. The empty case
     * throws directly. Any Exception raised by the Gson call or by the transform is caught and
     * wrapped, with the original kept as the cause.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult result)
        throws NetException {
        // Declared outside the try, but it is assigned, transformed and returned entirely inside
        // it, so no partly processed object can escape on failure.
        InfoStreamChannelResponse response;
        // Logs the whole reply before any check, so a null or empty body is logged too; string
        // concatenation writes a null body as the text "null". Large replies are logged in full.
        DebugLogUtil.d(LOG_TAG, "parserJson: "+result.resultJsonString);
        // TextUtils.isEmpty is true for both null and a zero-length string, so both cases stop
        // here. A body made only of whitespace passes this test and goes on to Gson.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            // Uses the one-argument constructor and carries no cause. The conversion-failure path
            // below passes the same 5, plus 0 and the caught exception.
            throw new NetException(5);
        }
        // The try covers both the Gson conversion and the transform, so an exception from either
        // is logged and wrapped the same way.
        try {
            // A new Gson instance is made on each call. Gson skips JSON members that have no
            // matching field and leaves absent ones at Java defaults, so extra or missing keys in
            // an entry do not fail the parse. Text that is not valid JSON, or whose value types
            // clash with the target fields, throws JsonSyntaxException, which the catch below
            // wraps.
            response =
                new Gson()
                    .fromJson(result.resultJsonString, InfoStreamChannelResponse.class);
            // Runs after parsing and before returning, so callers only receive an object that has
            // been through the transform. If Gson returned null, as it does for the body text null
            // or a whitespace-only body, this call throws NullPointerException, and the catch
            // turns it into a NetException.
            response.transformMultiChannel(mContext);
            return response;
        } catch (Exception e) {
            // The message puts the exception's toString directly in front of the text with no
            // separator. The raw body was already logged above, so this line records only the
            // failure.
            DebugLogUtil.d(LOG_TAG, e+"parse json is error ");
            // Keeps the caught exception as the cause so its type and stack trace survive. The
            // leading 5 matches the empty-body case, so the two failures differ only in the extra
            // arguments.
            throw new NetException(5, 0, e);
        }
    }

    /**
     * Pretty-printed sample reply: an object with a data array of twelve entries, a numeric ver,
     * and code 0. Three pairs of entries share the same i and n values. In each pair the first has
     * at 0, w 0, wc 90 and no pms, and the second has at 1, w 100, wc 97 and a pms object; cp, ac
     * and sci differ too. The s values run 10, 10, 1, 1, 0, 2, 3, 8, 9, 9, 11, 12 in array order.
     * Two entries have lar [1,3,5,7,9]; the rest have [2,4,6,8,10].
     */
    static final String TEST_JSON = "" +
            "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"lKYUJv3x\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 10,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"yule\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"娱乐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"lKYUJv3x\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 10,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1001\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"YOUR_APP_ID\",\n" +
            "        \"cp\": \"chuanshanjia\",\n" +
            "        \"adId\": \"0\",\n" +
            "        \"name\": \"新闻快报信息流穿山甲小视频卡片\",\n" +
            "        \"ctnId\": \"-24\"\n" +
            "      },\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 4,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"精选\",\n" +
            "      \"ii\": 7,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YJp9g44A\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"tuijian\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"YOUR_APP_ID\",\n" +
            "        \"cp\": \"chuanshanjia\",\n" +
            "        \"adId\": \"0\",\n" +
            "        \"name\": \"新闻快报信息流穿山甲小视频卡片\",\n" +
            "        \"ctnId\": \"-24\"\n" +
            "      },\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 4,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"精选\",\n" +
            "      \"ii\": 7,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YJp9g44A\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 1,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1081\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"bam\": 1,\n" +
            "      \"bamr\": 70,\n" +
            "      \"n\": \"推荐\",\n" +
            "      \"ii\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"30ITatfI\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 0,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1068\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"视频\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"Uuq3ArOW\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 2,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1057\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"ccad\": \"\",\n" +
            "      \"vs\": 1,\n" +
            "      \"cct\": \"\",\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        1,\n" +
            "        3,\n" +
            "        5,\n" +
            "        7,\n" +
            "        9\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"n\": \"广场舞\",\n" +
            "      \"ii\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"uk6Vwojf\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 3,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1088\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"生活\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"V4RWM4P8\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 8,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1035\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"健康\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 0,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YfwVMclH\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"kaijiafenye-wuguanggao\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 39,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"jiankang\",\n" +
            "      \"wc\": 90,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"健康\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"YfwVMclH\",\n" +
            "      \"w\": 100,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 9,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1043\",\n" +
            "      \"wc\": 97,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"美女\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"wwVNVLO4\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 11,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1034\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    },\n" +
            "    {\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"新闻快报_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {},\n" +
            "      \"vol\": 0,\n" +
            "      \"ia\": \"\",\n" +
            "      \"vba\": \"\",\n" +
            "      \"lar\": [\n" +
            "        2,\n" +
            "        4,\n" +
            "        6,\n" +
            "        8,\n" +
            "        10\n" +
            "      ],\n" +
            "      \"dp\": 0,\n" +
            "      \"vbat\": 0,\n" +
            "      \"is\": 0,\n" +
            "      \"apv\": 0,\n" +
            "      \"n\": \"科技\",\n" +
            "      \"ii\": 0,\n" +
            "      \"at\": 1,\n" +
            "      \"pid\": \"469b92d5492db6d5d275e60cf7f40d63\",\n" +
            "      \"fb\": 0,\n" +
            "      \"i\": \"W9rkIbjI\",\n" +
            "      \"w\": 0,\n" +
            "      \"cp\": \"baidu-yuansheng\",\n" +
            "      \"s\": 12,\n" +
            "      \"ac\": 34,\n" +
            "      \"la\": \"E334\",\n" +
            "      \"sci\": \"1013\",\n" +
            "      \"wc\": 0,\n" +
            "      \"acr\": []\n" +
            "    }\n" +
            "  ],\n" +
            "  \"ver\": 1690251841000,\n" +
            "  \"code\": 0\n" +
            "}";

    /**
     * Second pretty-printed sample with four entries. All four share one pid, la E815, one cp
     * value, vs 2, vol 1, bam 0 and bamr 20. They differ in n, i, sci and s, and the s values run
     * 0, 3, 4, 5 rather than consecutively. Every entry carries a pms object whose ccn differs
     * from TEST_JSON's, empty ccad and cct strings, and lar [1,3,5,7,9]. The ver differs from
     * TEST_JSON's; code is again 0.
     */
    static final String 广场舞_JSON = "" +
        "{\n" +
        "  \"data\": [\n" +
        "    {\n" +
        "      \"bamr\": 20,\n" +
        "      \"fbt\": 0,\n" +
        "      \"pms\": {\n" +
        "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
        "        \"appSid\": \"YOUR_APP_SID\",\n" +
        "        \"ccn\": \"109218\"\n" +
        "      },\n" +
        "      \"ccad\": \"\",\n" +
        "      \"vs\": 2,\n" +
        "      \"cct\": \"\",\n" +
        "      \"vbad\": 0,\n" +
        "      \"ic\": {},\n" +
        "      \"vol\": 1,\n" +
        "      \"ia\": \"\",\n" +
        "      \"vba\": \"\",\n" +
        "      \"lar\": [\n" +
        "        1,\n" +
        "        3,\n" +
        "        5,\n" +
        "        7,\n" +
        "        9\n" +
        "      ],\n" +
        "      \"dp\": 0,\n" +
        "      \"vbat\": 0,\n" +
        "      \"bam\": 0,\n" +
        "      \"is\": 0,\n" +
        "      \"apv\": 0,\n" +
        "      \"at\": 1,\n" +
        "      \"ii\": 0,\n" +
        "      \"n\": \"广场舞\",\n" +
        "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
        "      \"fb\": 0,\n" +
        "      \"i\": \"tdLPIlli\",\n" +
        "      \"w\": 0,\n" +
        "      \"cp\": \"baidu-yuansheng\",\n" +
        "      \"s\": 0,\n" +
        "      \"ac\": 34,\n" +
        "      \"la\": \"E815\",\n" +
        "      \"sci\": \"1088\",\n" +
        "      \"wc\": 0,\n" +
        "      \"acr\": []\n" +
        "    },\n" +
        "    {\n" +
        "      \"bamr\": 20,\n" +
        "      \"fbt\": 0,\n" +
        "      \"pms\": {\n" +
        "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
        "        \"appSid\": \"YOUR_APP_SID\",\n" +
        "        \"ccn\": \"109218\"\n" +
        "      },\n" +
        "      \"ccad\": \"\",\n" +
        "      \"vs\": 2,\n" +
        "      \"cct\": \"\",\n" +
        "      \"vbad\": 0,\n" +
        "      \"ic\": {},\n" +
        "      \"vol\": 1,\n" +
        "      \"ia\": \"\",\n" +
        "      \"vba\": \"\",\n" +
        "      \"lar\": [\n" +
        "        1,\n" +
        "        3,\n" +
        "        5,\n" +
        "        7,\n" +
        "        9\n" +
        "      ],\n" +
        "      \"dp\": 0,\n" +
        "      \"vbat\": 0,\n" +
        "      \"bam\": 0,\n" +
        "      \"is\": 0,\n" +
        "      \"apv\": 0,\n" +
        "      \"at\": 1,\n" +
        "      \"ii\": 0,\n" +
        "      \"n\": \"流行舞\",\n" +
        "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
        "      \"fb\": 0,\n" +
        "      \"i\": \"T9rCwNE8\",\n" +
        "      \"w\": 0,\n" +
        "      \"cp\": \"baidu-yuansheng\",\n" +
        "      \"s\": 3,\n" +
        "      \"ac\": 34,\n" +
        "      \"la\": \"E815\",\n" +
        "      \"sci\": \"2006\",\n" +
        "      \"wc\": 0,\n" +
        "      \"acr\": []\n" +
        "    },\n" +
        "    {\n" +
        "      \"bamr\": 20,\n" +
        "      \"fbt\": 0,\n" +
        "      \"pms\": {\n" +
        "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
        "        \"appSid\": \"YOUR_APP_SID\",\n" +
        "        \"ccn\": \"109218\"\n" +
        "      },\n" +
        "      \"ccad\": \"\",\n" +
        "      \"vs\": 2,\n" +
        "      \"cct\": \"\",\n" +
        "      \"vbad\": 0,\n" +
        "      \"ic\": {},\n" +
        "      \"vol\": 1,\n" +
        "      \"ia\": \"\",\n" +
        "      \"vba\": \"\",\n" +
        "      \"lar\": [\n" +
        "        1,\n" +
        "        3,\n" +
        "        5,\n" +
        "        7,\n" +
        "        9\n" +
        "      ],\n" +
        "      \"dp\": 0,\n" +
        "      \"vbat\": 0,\n" +
        "      \"bam\": 0,\n" +
        "      \"is\": 0,\n" +
        "      \"apv\": 0,\n" +
        "      \"at\": 1,\n" +
        "      \"ii\": 0,\n" +
        "      \"n\": \"民\",\n" +
        "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
        "      \"fb\": 0,\n" +
        "      \"i\": \"9162D6W9\",\n" +
        "      \"w\": 0,\n" +
        "      \"cp\": \"baidu-yuansheng\",\n" +
        "      \"s\": 4,\n" +
        "      \"ac\": 34,\n" +
        "      \"la\": \"E815\",\n" +
        "      \"sci\": \"2009\",\n" +
        "      \"wc\": 0,\n" +
        "      \"acr\": []\n" +
        "    },\n" +
        "    {\n" +
        "      \"bamr\": 20,\n" +
        "      \"fbt\": 0,\n" +
        "      \"pms\": {\n" +
        "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
        "        \"appSid\": \"YOUR_APP_SID\",\n" +
        "        \"ccn\": \"109218\"\n" +
        "      },\n" +
        "      \"ccad\": \"\",\n" +
        "      \"vs\": 2,\n" +
        "      \"cct\": \"\",\n" +
        "      \"vbad\": 0,\n" +
        "      \"ic\": {},\n" +
        "      \"vol\": 1,\n" +
        "      \"ia\": \"\",\n" +
        "      \"vba\": \"\",\n" +
        "      \"lar\": [\n" +
        "        1,\n" +
        "        3,\n" +
        "        5,\n" +
        "        7,\n" +
        "        9\n" +
        "      ],\n" +
        "      \"dp\": 0,\n" +
        "      \"vbat\": 0,\n" +
        "      \"bam\": 0,\n" +
        "      \"is\": 0,\n" +
        "      \"apv\": 0,\n" +
        "      \"at\": 1,\n" +
        "      \"ii\": 0,\n" +
        "      \"n\": \"古典舞\",\n" +
        "      \"pid\": \"5e58fed720191c547fbb363893215230\",\n" +
        "      \"fb\": 0,\n" +
        "      \"i\": \"avC8scQs\",\n" +
        "      \"w\": 0,\n" +
        "      \"cp\": \"baidu-yuansheng\",\n" +
        "      \"s\": 5,\n" +
        "      \"ac\": 34,\n" +
        "      \"la\": \"E815\",\n" +
        "      \"sci\": \"2010\",\n" +
        "      \"wc\": 0,\n" +
        "      \"acr\": []\n" +
        "    }\n" +
        "  ],\n" +
        "  \"ver\": 1690529285000,\n" +
        "  \"code\": 0\n" +
        "}";

    /**
     * Third sample, written on a single line with no whitespace. Its data array holds thirteen
     * entries spread over several pid and la values, and the first two entries both have s 14.
     * Only the first entry has an extra key inside pms, and only its sci is not made of digits.
     * One of the two entries with n 精选 has acr [2,4], the only non-empty acr in the three samples.
     * Some entries carry ccad and cct, others omit them, so the parser must cope with both forms.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"TTAppId\":\"YOUR_TT_APP_ID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";

}
