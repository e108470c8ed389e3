/*
 * Requests one page of info-stream items. The constructor turns its arguments and a set of device,
 * network and app values into query parameters in mUrlParams. getData then sends them as a GET,
 * and parserJson decodes the reply and clears exposure records for flagged items. Separately, the
 * synchronized static getCurrentDayPage keeps a per-channel, per-day request counter, cached in
 * memory and persisted as JSON in InfoStreamPreferences.
 */
package com.zz.app.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.R$string;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.common.util.StatisticsMonitorUtil;
import com.zz.app.todayNews.entity.InfoStreamListResponse;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @descrption : 获取  信息流内容   接口服务
 */
public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

    private static final String LOG_TAG = "InfoStreamListGetService";
    /**
     * 普通request
     */
    public static final int SCENE_DEFAULT = 0;

    /**
     * 混合request
     */
    public static final int SCENE_API_MIXED = 1;

    /**
     * Query parameter names. The constructor adds them to mUrlParams in a fixed order, which
     * becomes their order in the query string.
     */
    static final String POSITION_ID = "pid";//    流控标识
    static final String CHANNEL_ID = "cid";//    频道ID
    static final String PAGE = "page";//    页数
    static final String DAY_PAGE = "dpage";//    每天请求次数
    static final String SIZE = "size";//    请求数量
    static final String SCREEN_SIZE = "ss";//    屏幕分辨率
    static final String ANDROID_ID = "androidid";//     androidid
    static final String IMSI = "imsi";//    imsi值
    static final String ODIN = "odin";//    ODIN-1
    static final String MAC = "mac";//    MAC地址
    static final String NETWORK = "net";//    联网状态
    static final String PKG_NAME = "pkg";//    App包名
    static final String SUPPORT_VERSION = "sv";//    支持协议版本号
    static final String SERIAL_NO = "sn";//    serial number
    static final String AD_WIDTH = "adw";//    可展示广告素材尺寸宽
    static final String AD_HEIGHT = "adh";//    可展示广告素材尺寸高
    static final String DEVICE_MAKER = "dmk";//    设备厂商
    static final String DEVICE_MODEL = "dmd";//    设备机型
    static final String DEVICE_TYPE = "dt";//    设备类型
    static final String OPERATING_SYSTEM = "os";//    操作系统
    static final String OS_VERSION = "osv";//    操作系统版本号
    static final String CARRIER = "ca";//    运营商
    static final String SDK_CHANNEL_ID = "cci";//    内容联盟SDK渠道
    static final String CP_ID = "ac";//    内容媒体标识
    static final String REQ_SCENE = "scene";//    流获取场景	0	普通request  1	混合request


    /**
     * Sent unchanged as the sv value on every list request.
     */
    private static final String NEW_VERSION = "3";
    /**
     * In-memory copy of the per-channel day counters, keyed by channel id. getCurrentDayPageMap
     * loads it from preferences on first use, and all later calls share it under the class lock of
     * getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Equals 86,400,000 ms. Held as a double so the division in getCurrentDayPage happens in
     * floating point before Math.floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;//一天的毫秒数

    /**
     * @param positionId   流控标识
     * @param channelId    频道ID
     * @param page         页数
     * @param dpage        当天内的第n+1次请求,从0开始
     * @param size         请求的item条数
     */
    public InfoStreamListGetService(Context context, @NonNull String positionId, @NonNull String channelId, int cpId, String sdkChannelId, int page,
                                    int dpage, int size, int reqScene) {
        // page, dpage and size are sent as decimal strings. The remaining values are read from the
        // device at construction time, so each new service instance reflects the current network
        // type and carrier.
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dpage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String screenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, screenSize));

        String androidId = DeviceUtils.getAndroidId(context);
        //android id
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));

        String imsi = DataCache.getIMSI(context);
        //imsi值
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        //ODIN-1需要单独传
        String odin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin1));

        //联网状态
        int netWorkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(netWorkType)));

        //App包名
        String packageName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, packageName));


        String mac = DeviceUtils.getMacFromHardware();
        //MAC地址
        mUrlParams.add(new BasicNameValuePair(MAC, mac));

        //联盟协议版本号
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));

        //serial number
        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));

        // adw is the screen width, and adh is that width times 0.557047, truncated to int. For
        // example, a width of 1080 gives adh 601 (601.61 cut down), and 720 gives 401.
        int mScreenWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(mScreenWidth)));//可展示广告素材尺寸宽
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (mScreenWidth * 0.557047f))));//可展示广告素材尺寸高


        //设备厂商
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));

        //设备机型
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));

        //设备类型：1：android 手机
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));

        //操作系统：Android
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));

        //操作系统版本号
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));

        //运营商
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        //内容联盟SDK渠道
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));

        //内容媒体标识
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        //流获取场景
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(reqScene)));
    }


    @Override
    protected String makeUrl() {
        // Same domain as the config service, with the list path from string resources; BaseService
        // appends the encoded parameters directly after it.
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R$string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        // An empty body is rejected before parsing; result.success is not checked.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        try {
            // If Gson returns null or the response has no data list, removeExistExposureAD throws
            // a NullPointerException. The catch below turns it into NetException(5, 0, e), like
            // any parse error.
            InfoStreamListResponse infoStreamListResponse = new Gson().fromJson(result.resultJsonString, InfoStreamListResponse.class);
            // 剔除已经曝光过的广告
            removeExistExposureAD(infoStreamListResponse);

            return infoStreamListResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * @Note 剔除已经曝光过的广告
     * @param infoStreamListResponse
     */
    private void removeExistExposureAD(InfoStreamListResponse infoStreamListResponse){
        // Walks every item of the response, but only items whose flag is 1 are looked up. A
        // matching entry is dropped from StatisticsMonitorUtil's exposure record. The response
        // list itself is not changed, so every item still reaches the caller.
        for(int i=0; i < infoStreamListResponse.getData().size(); i++){
            InfoStreamNewsBean infoStreamNewsBean  = infoStreamListResponse.getData().get(i);
            if(infoStreamNewsBean.getFlag() == 1){
                boolean hasExposureInfoBean = StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean);
                if(hasExposureInfoBean){
                    StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
                }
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
        public static Map<String, CurrentDayPage> fromJson(String jsonStr) {
            // The anonymous TypeToken subclass keeps the generic Map<String, CurrentDayPage> type,
            // so Gson builds CurrentDayPage values rather than plain maps.
            final Type type = new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType();
            return SmartInfoStream.GSON.fromJson(jsonStr, type);
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            try {
                return SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return null;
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
     * 记录每个频道下每天已经请求的次数
     *
     * @param context
     * @param channelId
     * @return
     */
    public synchronized static int getCurrentDayPage(Context context, String channelId) {
        // The day index is the floor of epoch milliseconds divided by 86,400,000, so days change
        // at UTC midnight. For example, 90,000,000 ms gives 1.04, which floors to day 1.
        final int nowDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        final Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        final CurrentDayPage currentDayPage = currentDayPageMap.get(channelId);

        int page = 0;
        // A channel seen for the first time, or last seen on another day, is reset to page 0 and 0
        // is returned. Otherwise the stored page is incremented in place and returned. Example:
        // three calls on the same day return 0, 1, 2, and the first call the next day returns 0
        // again, which matches the dpage counting from 0 that the constructor documents.
        if (null == currentDayPage || currentDayPage.day != nowDay) {
            currentDayPageMap.put(channelId, new CurrentDayPage(nowDay, 0));
        } else {
            currentDayPage.page += 1;
            page = currentDayPage.page;
        }

        // The whole map is rewritten to the current_day_page preference after every call, so
        // counts survive a restart. If serialization fails, the new count lives only in memory.
        final String json = CurrentDayPage.mapToJson(currentDayPageMap);
        if (null != json) {
            InfoStreamPreferences preferences = InfoStreamPreferences.getInstance(context);
            preferences.setStringPreferences("current_day_page", json);
        }
        DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);

        return page;
    }

    /**
     * 获取dpage记录
     *
     * @param context
     * @return
     */

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        // Reads preferences only once per process; later calls reuse sCurrentDayPageMap. With
        // nothing stored, the default "{}" yields an empty map. Only getCurrentDayPage calls this,
        // so access stays under its lock.
        if (null == sCurrentDayPageMap) {
            InfoStreamPreferences preferences = InfoStreamPreferences.getInstance(context);
            final String json = preferences.getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(json);
        }
        return sCurrentDayPageMap;
    }

}
