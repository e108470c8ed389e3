/*
 * Builds the request for the information-stream channel list and turns the server's JSON reply
 * into an InfoStreamChannelResponse. The constructor adds two fixed name-value pairs to the
 * inherited mUrlParams. makeUrl joins a domain with a path taken from string resources. parserJson
 * rejects an empty body, parses the text with Gson, then runs transformMultiChannel with the
 * shared mContext before handing the object back. An empty body, or any Exception raised while
 * parsing or transforming, ends as a NetException whose first argument is 5. The class also holds
 * three JSON string constants, and all three share one top-level layout: a data array, a ver
 * number and code 0.
 */
package com.zalriren.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * Subclass of JjApiService bound to InfoStreamChannelResponse, so the base class's generic result
 * type is this response. The class supplies three things: the fixed query pairs in its
 * constructor, the URL in makeUrl and the parsing in parserJson. When these hooks run, and on
 * which thread, is decided by JjApiService rather than here.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    /**
     * One tag for both debug log calls in parserJson, so the raw body and any parse error can be
     * found together in the log.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";
    /**
     * Key under which the constructor sends the comma-separated list of nine values.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Key under which the constructor sends the value "1".
     */
    private static final String SUPPORT_MULTI = "sm";

    /**
     * Each new instance starts with the same two extra pairs, so every request made through it
     * carries them. Nothing else in this class changes mUrlParams after construction.
     */
    public InfoStreamChannelGetService(Context context) {
        // Java requires the base constructor to run first. mContext and mUrlParams are inherited,
        // and the pairs below are appended only after JjApiService has set them up.
        super(context);
        // The value is passed as one literal string, "14,33,34,41,42,43,45,44,60", not as nine
        // separate parameters. Changing the set means editing this string, keeping the comma
        // separators and no spaces.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60"));
        // Added after the sdks pair, so if the base class keeps insertion order, sdks comes before
        // sm.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Called by the base class to obtain the full request address; the result depends on the
     * current domain and on the string resource.
     */
    @Override
    protected String makeUrl() {
        // Plain string concatenation with no separator added. Either the domain must end with a
        // slash or the resource path must start with one; otherwise the two parts run together. An
        // empty path resource would produce just the domain. The string is read through mContext
        // on every call, so it follows the app's current resource configuration.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * Converts the raw result into the typed response or throws NetException; it never returns
     * null on the paths shown. Trace: an empty body gives NetException(5). The text null gives
     * NetException(5, 0, cause). A well-formed object gives a transformed
     * InfoStreamChannelResponse.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // Logs the whole body before any check. A null body is still logged safely, because Java
        // string concatenation turns it into "parserJson: null". Large channel lists appear in
        // full in debug output.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        // TextUtils.isEmpty is true for both null and "", so neither reaches Gson. Whitespace-only
        // text is not caught here and goes on to the parser.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            // The single-argument form carries no cause, since no exception has occurred yet.
            // Callers see the same first argument 5 as for a parse failure.
            throw new NetException(5);
        }
        // The try covers both the Gson call and transformMultiChannel. An exception from either
        // one is converted to NetException instead of escaping as an unchecked exception.
        try {
            // A fresh Gson per call with default settings, so no parser state is shared between
            // calls or instances.
            Gson gson = new Gson();
            // Gson maps JSON keys onto fields of InfoStreamChannelResponse. By default, keys with
            // no matching field are skipped and absent keys leave the field's default value.
            // Malformed text throws JsonSyntaxException. The text null makes fromJson return null,
            // so the next statement throws NullPointerException, which the catch below turns into
            // NetException.
            InfoStreamChannelResponse infoStreamChannelResponse =
                    gson.fromJson(requestResult.resultJsonString, InfoStreamChannelResponse.class);

            //解析多通道
            infoStreamChannelResponse.transformMultiChannel(mContext);

            // The object returned is the one already changed by transformMultiChannel, so callers
            // never see the pre-transform form.
            return infoStreamChannelResponse;
        } catch (Exception e) {
            // The exception's toString is placed directly before the message with no space. A
            // NullPointerException is therefore logged as "java.lang.NullPointerExceptionparse
            // json is error ".
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Uses the same first argument 5 as the empty-body case, with 0 as the second. It also
            // hands the caught exception to NetException, unlike the empty-body path, which has no
            // cause to give.
            throw new NetException(5, 0, e);
        }
    }
    /**
     * Package-private static constant, so classes in the same package can read it without an
     * instance. It is a single-line JSON object whose data array holds 13 entries, followed by a
     * ver number and code 0. Only the first entry's pms object has a TTAppId key. Only one entry
     * has a non-empty acr array, [2,4]. Every lar array is either [2,4,6,8,10] or [1,3,5,7,9].
     * Several entries repeat the same n value with different i and s values.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"TTAppId\":\"TT_APP_ID_PLACEHOLDER\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"APP_SID_PLACEHOLDER_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
    /**
     * Package-private constant built by joining string pieces with + and embedded \n, so the value
     * is pretty-printed JSON. Since every piece is a literal, the compiler folds it into one
     * constant. Its data array has four entries, each with the same pms block, pid, la and cp. The
     * entries differ in n, i, s and sci, with s values 0, 3, 4 and 5. Its top level ends with ver
     * and code 0, like the other two constants.
     */
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_2\",\n" +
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
     * Pretty-printed JSON constant, starting with an empty literal that adds nothing. Its data
     * array holds 12 entries, and four pairs repeat the same i and s. Within each pair, one entry
     * has cp kaijiafenye-wuguanggao, ac 39, at 0 and w 0. The other has cp baidu-yuansheng, ac 34,
     * at 1 and w 100. Three entries have no pms key at all; all three have ac 39, so pms-dependent
     * code would find it absent there. Exactly one entry carries bam 1 with bamr 70, and only the
     * two entries sharing i YJp9g44A have a non-empty ic object.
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appId\": \"AD_APP_ID_PLACEHOLDER\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"AD_APP_ID_PLACEHOLDER\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
            "        \"appSid\": \"APP_SID_PLACEHOLDER_1\",\n" +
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
}
