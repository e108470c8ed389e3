/*
 * Requests a page of info-stream news for a channel: the constructor puts paging arguments and
 * many device and network details into the query list, and BaseService sends the GET. parserJson
 * turns the body into an InfoStreamListResponse and clears stored exposure records for ad items in
 * it. A separate static counter, getCurrentDayPage, tracks how many pages each channel has fetched
 * in the current day, kept in memory and persisted to preferences under "current_day_page" so it
 * survives restarts.
 */
package com.zalriren.app.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.common.util.StatisticsMonitorUtil;
import com.zalriren.app.todayNews.entity.InfoStreamListResponse;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";

    /**
     * req-参数_请求场景
     */
    public static final int SCENE_DEFAULT = 0;
    /**
     * Values for the scene query parameter.
     */
    public static final int SCENE_API_MIXED = 1;


    /**
     * A double so the division below yields fractional days that floor can truncate; e.g. 1.5 days
     * of milliseconds gives day 1.
     */
    private static final double oneDayTimeMills = (1000 * 60 * 60 * 24);

    /**
     * Lazily loaded from preferences and shared by all callers; reached only through the
     * synchronized getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Sent as the sv parameter.
     */
    private static final String NEW_VERSION = "3";

    /**
     * The list order below is the order the parameters appear in the query string.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId,
                                    String sdkChannelId, int page, int dayPage, int size, int scene) {
        super(context);

        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String svScreenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, svScreenSize));
        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        String odin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin1));
        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(networkType)));

        String packageName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, packageName));
        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));

        // Example: a width of 1080 gives an ad height of 601, since 1080 × 0.557047 = 601.6 and
        // the int cast truncates.
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        //默认广告位宽高比
        int screenHeight = (int) (screenWidth * 0.557047f);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(screenHeight)));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        // Device type is always sent as 1.
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));
    }

    /**
     * @param context Application context
     * @param channelId Channel Id
     * @return 当前频道当日的页数(从0开始)，同一天内每次调用加1
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        // Whole days since the epoch, so the counter rolls over at UTC midnight, not local
        // midnight.
        int currentDay = (int) Math.floor((System.currentTimeMillis() / oneDayTimeMills));
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage currentDayPage = currentDayPageMap.get(channelId);
        // A new channel or a new day resets the page to 0; otherwise it increments. Example: calls
        // on one day return 0, 1, 2; the first call after the day changes returns 0 again.
        if (currentDayPage == null || currentDayPage.day != currentDay) {
            currentDayPageMap.put(channelId, new CurrentDayPage(currentDay, 0));
            String json = CurrentDayPage.mapToJson(currentDayPageMap);
            // If serialization fails the change is kept only in memory until a later call persists
            // it.
            if (json != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return 0;
        } else {
            currentDayPage.page++;
            String json = CurrentDayPage.mapToJson(currentDayPageMap);
            if (json != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", json);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
            return currentDayPage.page;
        }
    }

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        // Read from preferences once per process; the default "{}" yields an empty map.
        if (sCurrentDayPageMap == null) {
            String json = InfoStreamPreferences.getInstance(context)
                    .getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(json);
        }
        return sCurrentDayPageMap;
    }

    /**
     * For items with flag 1 that already have an exposure record, that record is removed from
     * StatisticsMonitorUtil; the items themselves stay in the response.
     */
    private void removeExistExposureAD(InfoStreamListResponse listResponse) {
        for (int index = 0; index < listResponse.getData().size(); index++) {
            InfoStreamNewsBean infoStreamNewsBean = listResponse.getData().get(index);
            if (infoStreamNewsBean.getFlag() == 1) {
                if (StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                    StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
                }
            }
        }
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        } else {
            try {
                InfoStreamListResponse response = new Gson().fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
                // Runs inside the try, so a response whose data list is null becomes a
                // NetException with code 5 instead of an uncaught exception.
                removeExistExposureAD(response);//剔除已存在曝光记录的广告
                return response;
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
                throw new NetException(5, 0, e);
            }
        }
    }

    /**
     * day holds the epoch-day number and page the count returned for that day; both are serialized
     * under those keys.
     */
    private static class CurrentDayPage {
        @SerializedName("day")
        int day = -1;
        @SerializedName("page")
        int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        public static Map<String, CurrentDayPage> fromJson(String json) {
            return SmartInfoStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String json = null;
            try {
                json = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return json;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

    /**
     * Query-string keys for the request parameters; several are used only in the constructor
     * above.
     */
    static final String POSITION_ID = "pid";
    static final String CHANNEL_ID = "cid";
    static final String SDK_CHANNEL_ID = "cci";
    static final String CP_ID = "ac";
    static final String PAGE = "page";
    static final String DAY_PAGE = "dpage";
    static final String SIZE = "size";

    static final String SCREEN_SIZE = "ss";
    static final String ANDROID_ID = "androidid";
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

    static final String REQ_SCENE = "scene";
}
