/*
 * Builds and parses the request for one page of info stream items. The constructor loads paging,
 * device, network, ad size and channel values into the inherited query list, which BaseService
 * URL-encodes and appends to makeUrl's address on getData or postData; parserJson turns the body
 * into an InfoStreamListResponse and then runs removeExistExposureAD over it. The static
 * getCurrentDayPage keeps a per-channel page counter that restarts each day, cached in a static
 * map and saved as JSON in preferences.
 */
package com.zalriren.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalriren.android.todayNews.InfoStreamPreferences;
import com.zalriren.android.todayNews.R$string;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.common.util.StatisticsMonitorUtil;
import com.zalriren.android.todayNews.entity.InfoStreamListResponse;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";

    // 信息流请求参数
    static final String POSITION_ID = "pid";
    static final String CHANNEL_ID = "cid";
    static final String PAGE = "page";
    static final String DAY_PAGE = "dpage";// 当前日期下的页数
    static final String SIZE = "size";

    // 设备信息
    static final String SCREEN_SIZE = "ss";
    static final String IMSI = "imsi";
    static final String ODIN = "odin";
    static final String NETWORK = "net";
    static final String PKG_NAME = "pkg";
    static final String MAC = "mac";
    static final String SUPPORT_VERSION = "sv";
    static final String SERIAL_NO = "sn";
    static final String AD_WIDTH = "adw";
    static final String AD_HEIGHT = "adh";
    static final String DEVICE_MAKER = "dmk";
    static final String DEVICE_MODEL = "dmd";
    static final String DEVICE_TYPE = "dt";
    static final String OPERATING_SYSTEM = "os";
    static final String OS_VERSION = "osv";
    static final String CARRIER = "ca";
    static final String ANDROID_ID = "androidid";
    static final String CP_ID = "ac";
    static final String SDK_CHANNEL_ID = "cci";
    static final String REQ_SCENE = "scene";

    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;

    private static final String NEW_VERSION = "3";
    /**
     * A double, so System.currentTimeMillis() / oneDayTimeMills yields fractional days since the
     * Unix epoch, which Math.floor truncates; days therefore roll over at midnight UTC, not local
     * time.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;
    /**
     * Loaded once from preferences by getCurrentDayPageMap and shared by every instance, keyed by
     * channel id; only the synchronized getCurrentDayPage reaches it.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Parameters go into the inherited mUrlParams in this order, which is their order in the query
     * string; device values are read again for each new instance.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String sdkChannelId,
                                    int page, int dPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String screenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, screenSize));
        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(NetWorkUtils.getNetworkType(context))));
        String pgkName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pgkName));
        String macInfo = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macInfo));
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        String serialNO = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNO));

        int adWidth = DeviceUtils.getScreenWidth(mContext);
        // 像素单位
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(adWidth)));
        // Truncated by the int cast: a width of 1080 gives 601.61, sent as 601.
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (adWidth * 0.557047f))));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    /**
     * Returns 0 on the first call for a channel in a day and 1, 2 and so on for later calls that
     * day. Example: at 172,800,000 ms day is 2; a stored entry {day 2, page 0} becomes page 1 and
     * 1 is returned, while an entry for day 1 is replaced by {day 2, page 0} and 0 is returned.
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        int day = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage currentDayPage = currentDayPageMap.get(channelId);
        int dPage = 0;
        if (currentDayPage != null && currentDayPage.day == day) {
            // The cached entry is changed before serializing, so if mapToJson fails the in-memory
            // count moves ahead of what preferences hold.
            currentDayPage.page++;
            dPage = currentDayPage.page;
            String processedSettings = CurrentDayPage.mapToJson(currentDayPageMap);
            // mapToJson returns null when Gson throws; preferences then keep the previously saved
            // JSON.
            if (processedSettings != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", processedSettings);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
        } else {
            // Covers both a channel with no entry and an entry from an earlier day; dPage is still
            // 0, so the new entry starts at page 0.
            currentDayPage = new CurrentDayPage(day, dPage);

            currentDayPageMap.put(channelId, currentDayPage);
            String processedSettings = CurrentDayPage.mapToJson(currentDayPageMap);
            if (processedSettings != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", processedSettings);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
        }
        return dPage;
    }

    /**
     * Reads preferences only on the first call in a process, with "{}" as the default so an empty
     * map results when nothing is saved; later calls return the same map object, so updates made
     * by getCurrentDayPage persist in memory.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            String settingsJson = InfoStreamPreferences.getInstance(context).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(settingsJson);
        }
        return sCurrentDayPageMap;
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R$string.smart_info_api_list_path);
    }

    /**
     * The success flag is not checked and the raw body is logged before the emptiness check. Any
     * exception from Gson or from removeExistExposureAD, such as a null data list or an item that
     * is not an InfoStreamNewsBean, is rethrown as NetException code 5 with the cause.
     */
    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }

        try {
            InfoStreamListResponse response = new Gson().fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
            removeExistExposureAD(response);
            return response;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * 移除列表展示中已经曝光过的广告
     */
    private void removeExistExposureAD(InfoStreamListResponse response) {
        // For each item whose flag is 1 and that StatisticsMonitorUtil already has on record, the
        // item is removed from that record; the response list itself is left as parsed.
        for (int i = 0; i < response.getData().size(); i++) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) response.getData().get(i);
            if (infoStreamNewsBean.getFlag() == 1
                    && StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
            }
        }
    }

    private static class CurrentDayPage {
        @SerializedName("day")
        int day = -1;
        @SerializedName("page")
        int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        /**
         * The TypeToken makes Gson build CurrentDayPage values instead of generic maps; malformed
         * stored JSON throws an unchecked Gson exception out of getCurrentDayPage.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            Map<String, CurrentDayPage> data = SmartInfoStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
            return data;
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String settings = null;
            try {
                settings = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return settings;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

}
