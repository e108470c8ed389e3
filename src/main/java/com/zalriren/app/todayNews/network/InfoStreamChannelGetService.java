/*
 * Fetches the information-stream channel list for an Android app and turns the server's JSON reply
 * into an InfoStreamChannelResponse. The constructor adds two fixed name/value pairs to the
 * inherited mUrlParams list. makeUrl joins MakeUrlHelper's domain with a path kept as a string
 * resource. parserJson reads the reply text from a RequestApi.RequestResult, deserializes it with
 * Gson, then runs transformMultiChannel with the service's Context before handing the object back.
 * Both failure paths in parserJson throw a NetException whose first argument is 5. Three
 * package-visible constants hold complete JSON replies of the same shape that parserJson reads.
 */
package com.zalriren.app.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;

import org.apache.http.message.BasicNameValuePair;

/**
 * The type argument InfoStreamChannelResponse fixes what parserJson must return. mUrlParams and
 * mContext are used here but declared in JjApiService, so their lifetime and sharing are set by
 * the parent class. This class adds no per-request fields of its own. Each instance is tied to the
 * Context passed to its constructor, and that Context is reused later for both the string-resource
 * lookup and the transform step.
 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {
    /**
     * A full reply body held as one string. It is a top-level object with a "data" array of four
     * channel objects, a numeric "ver" and "code" 0. The four entries share the same "pid", "cp",
     * "la" and "lar" ([1,3,5,7,9]). They differ in "n", "i", "s" and "sci". Having no modifier
     * beyond static final, it is visible to any class in this package.
     */
    static final String 广场舞_JSON = "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"bamr\": 20,\n" +
            "      \"fbt\": 0,\n" +
            "      \"pms\": {\n" +
            "        \"appName\": \"开心美美哒广场舞_OPPO渠道\",\n" +
            "        \"appSid\": \"YOUR_APP_SID_2\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_2\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_2\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_2\",\n" +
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
     * A second reply body with the same top-level keys, but its "data" array holds twelve entries.
     * Several pairs share one "i" value, for example two entries with "i" "lKYUJv3x", and differ
     * in "cp", "at", "ac", "sci", "w" and "wc". Some entries have no "pms" object, and some carry
     * a non-empty "ic" object. Because keys such as "pms", "bam", "bamr", "ccad" and "cct" appear
     * in only some entries, the response class must accept objects where they are absent; Gson
     * then leaves those fields at their default values.
     */
    static final String TEST_JSON = "{\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appId\": \"YOUR_TT_APP_ID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
            "        \"ccn\": \"104566\"\n" +
            "      },\n" +
            "      \"vs\": 1,\n" +
            "      \"vbad\": 0,\n" +
            "      \"ic\": {\n" +
            "        \"appId\": \"YOUR_TT_APP_ID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
            "        \"appSid\": \"YOUR_APP_SID_1\",\n" +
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
     * A third reply body, written on one line with no whitespace, whose "data" array holds
     * thirteen entries. Unlike the other entries, its first entry has an extra "TTAppId" key
     * inside "pms" and a non-numeric "sci". One entry has "acr" [2,4], while every other entry in
     * this string has an empty array. Its "lar" arrays mix [2,4,6,8,10] and [1,3,5,7,9] across
     * entries.
     */
    static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"TTAppId\":\"YOUR_TT_APP_ID_2\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"早看早知道_OPPO渠道\",\"appSid\":\"YOUR_APP_SID_3\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
    /**
     * Tag passed to DebugLogUtil.d for both the raw-reply log and the parse-error log in
     * parserJson.
     */
    private static final String LOG_TAG = "InfoStreamChannelGetService";

    /**
     * Parameter name paired in the constructor with a comma-separated list of nine numeric codes.
     * The list is a literal, so changing which codes are sent means editing that string, not this
     * name.
     */
    private static final String SUPPORT_SDK_TYPE = "sdks";
    /**
     * Parameter name paired in the constructor with the value "1".
     */
    private static final String SUPPORT_MULTI = "sm"; // 兼容多个

    /**
     * The Context goes to the JjApiService constructor first, so the inherited mUrlParams list
     * exists before the two pairs are added below. The pairs are added on every construction, so
     * each instance carries both of them alongside whatever the parent class placed in the list.
     */
    public InfoStreamChannelGetService(Context context) {
        super(context);
        // The value is one string, not nine separate pairs. Inserting or removing a code must keep
        // the commas between codes and add no spaces, matching the existing literal.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, "14,33,34,41,42,43,45,44,60"));
        // Added after the "sdks" pair, so the list holds "sdks" before "sm" whenever the order of
        // mUrlParams is preserved downstream.
        mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
    }

    /**
     * Builds the endpoint address from two sources: a base domain from MakeUrlHelper and a path
     * resource read through the stored Context.
     */
    @Override
    protected String makeUrl() {
        // The two parts are concatenated with nothing in between. Any slash between domain and
        // path must come from getDomainUrl's value or from the smart_info_api_channel_path
        // resource; if both supply one, the result holds a double slash. Because getString runs on
        // each call, a different resource value per build configuration changes the address with
        // no code change here.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_channel_path);
    }

    /**
     * Turns the reply body into a response object in three steps: reject an empty body,
     * deserialize with a new Gson instance, then let the response rewrite itself through
     * transformMultiChannel. The transform runs before the return, so callers never see the
     * untransformed object. Both error exits throw NetException with first argument 5; the second
     * adds 0 and the caught exception as cause.
     */
    @Override
    protected InfoStreamChannelResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // Logs the whole reply before any check, so empty and malformed bodies also appear in the
        // debug log. This call sits outside the try block.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        // TextUtils.isEmpty is true for both null and a zero-length string. A body of only spaces
        // is not empty, so it passes this check and reaches Gson.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            //如果返回没数据
            throw new NetException(5);
        }
        // The single catch covers deserialization and the transform call, so an error raised in
        // either leaves as the same NetException with the original exception attached as cause.
        try {
            // A new Gson with default settings is built on each call. Nothing is configured on it,
            // so field names in InfoStreamChannelResponse map directly to the JSON keys.
            Gson gson = new Gson();
            // If the body is valid JSON that Gson turns into null, such as the literal text
            // "null", infoStreamChannelResponse is null here. The next line then throws
            // NullPointerException, and the catch below rethrows it as NetException(5, 0, e).
            // Malformed JSON makes Gson throw JsonSyntaxException, which takes the same path.
            InfoStreamChannelResponse infoStreamChannelResponse = gson.fromJson(requestResult.resultJsonString, InfoStreamChannelResponse.class);
            // Must run after fromJson and before the return, because it works on the parsed object
            // in place and needs the stored Context. Placing it after the return, or calling it on
            // a null result, would skip the transform or end in the catch below.
            infoStreamChannelResponse.transformMultiChannel(mContext);
            // Returns the same instance that was parsed and then transformed; no copy is made
            // here.
            return infoStreamChannelResponse;
        } catch (Exception e) {
            // The exception's string form is placed before the fixed text, so the log line begins
            // with the exception class and message.
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            // Keeps the same first argument 5 as the empty-body case, so callers that check only
            // that value cannot tell an empty reply from a parse or transform failure. The caught
            // exception travels as the cause.
            throw new NetException(5, 0, e);
        }
    }
}
