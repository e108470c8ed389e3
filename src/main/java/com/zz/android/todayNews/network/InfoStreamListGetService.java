/*
 * Builds the paged news-list request and parses its response. The constructor puts every query
 * parameter into the inherited mUrlParams, BaseService.getData turns them into the URL, and
 * parserJson maps the body onto InfoStreamListResponse and clears stored exposure records for
 * flagged items. Separately, getCurrentDayPage keeps a per-channel page counter that restarts each
 * day. The counter is held in a static map and saved to preferences after every call.
 */
package com.zz.android.todayNews.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zz.android.todayNews.InfoStreamPreferences;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.common.util.StatisticsMonitorUtil;
import com.zz.android.todayNews.entity.InfoStreamListResponse;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

	private static final String LOG_TAG = "InfoStreamListGetService";

	/**
	 * Query parameter names as the server expects them. They are package-private, so other classes
	 * in this package can reuse the same keys.
	 */
	static final String PAGE = "page"; // 页码，表示当天第几页
	static final String DAY_PAGE = "dpage"; // 累计页码，表示累计翻第几页
	static final String SIZE = "size"; // 请求广告分条数量
	static final String ODIN = "odin";
	static final String PKG_NAME = "pkg"; // 应用包名
	static final String ANDROID_ID = "androidid";
	static final String MAC = "mac";
	static final String IMSI = "imsi";
	static final String POSITION_ID = "pid"; // 广告位id
	static final String CHANNEL_ID = "cid";
	static final String SUPPORT_VERSION = "sv"; // 接口版本号
	static final String SDK_CHANNEL_ID = "cci"; // 渠道id
	static final String SERIAL_NO = "sn";       // 产品唯一号
	static final String CP_ID = "ac";
	static final String SCREEN_SIZE = "ss";
	static final String AD_WIDTH = "adw";       // 广告位宽度
	static final String AD_HEIGHT = "adh";      // 广告位高度
	static final String DEVICE_MAKER = "dmk";       // 设备制造商
	static final String DEVICE_MODEL = "dmd";       // 设备标识符
	static final String DEVICE_TYPE = "dt";   // 设备类型
	static final String OPERATING_SYSTEM = "os";   // 操作系统
	static final String OS_VERSION = "osv";       // 操作系统版本
	static final String CARRIER = "ca";           // 运营商
	static final String NETWORK = "net";          // 互联网连接类型
	static final String REQ_SCENE = "scene";          // 请求场景

	private static final String NEW_VERSION = "3"; // 当前接口版本

	// 累计页码参数
	private static final double oneDayTimeMills = 24 * 60 * 60 * 1000; // 一天的毫秒数
	/**
	 * Loaded from the "current_day_page" preference on first use and then kept for the life of the
	 * process, with one entry per channel id. It is read and changed only through the synchronized
	 * getCurrentDayPage, so calls for different channels run one at a time.
	 */
	private static Map<String, CurrentDayPage> sCurrentDayPageMap;

	/**
	 * @param positionId   : 广告位id
	 * @param channelId    : 广告子频道id
	 * @param cpId         : 发起信息流广告请求的CP
	 * @param sdkChannelId : 信息流sdk内置渠道id
	 */
	public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String sdkChannelId, int page, int dayPage, int size, int reqScene) {
		super(context);

		// URLEncodedUtils writes parameters in list order, so the query string follows these add
		// calls. Device values are read once, when the service is built, not when getData runs.
		mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
		mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
		mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
		mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
		mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
		mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, DataCache.getDensityDpiSize(context)));
		mUrlParams.add(new BasicNameValuePair(ANDROID_ID, DeviceUtils.getAndroidId(context)));
		mUrlParams.add(new BasicNameValuePair(IMSI, DataCache.getIMSI(context)));
		mUrlParams.add(new BasicNameValuePair(ODIN, DeviceUtils.getODIN1(context)));
		mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(NetWorkUtils.getNetworkType(context))));
		mUrlParams.add(new BasicNameValuePair(PKG_NAME, context.getPackageName()));
		mUrlParams.add(new BasicNameValuePair(MAC, DeviceUtils.getMacFromHardware()));
		mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
		mUrlParams.add(new BasicNameValuePair(SERIAL_NO, DeviceUtils.getSerialNumber()));

		int adWidth = DeviceUtils.getScreenWidth(mContext);
		mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(adWidth)));
		// The height is derived from the screen width and truncated by the int cast: a width of
		// 1080 gives 1080 * 0.557047 = 601.6, sent as 601.
		mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int)(adWidth * 0.557047f))));   //adHeight
		mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER,String.valueOf(DeviceUtils.getDeviceMaker())));    //设备制造商
		mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL,String.valueOf(DeviceUtils.getDeviceModel())));
		mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE,String.valueOf(1)));  //设备类型
		mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM,"Android"));   //操作系统
		mUrlParams.add(new BasicNameValuePair(OS_VERSION,String.valueOf(DeviceUtils.getAndroidOsVersion())));
		mUrlParams.add(new BasicNameValuePair(CARRIER,NetWorkUtils.getProvidersName(mContext)));     //运营商

		mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));
		mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
		mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(reqScene)));
	}

	/**
	 * Values for the reqScene constructor argument, sent as the scene parameter. The constructor
	 * accepts any int and does not check it against these.
	 */
	public static final int SCENE_DEFAULT = 0;

	public static final int SCENE_API_MIXED = 1;

	/**
	 * 累计加载页码(记录app加载了多少频道的多少页)
	 * // 累计页码数从0加起，跨天后自动重置成0
	 */
	public static synchronized int getCurrentDayPage(Context context, String channelId) {
		// Counts whole days since the epoch by dividing the millisecond count by the length of a
		// day and flooring. The day therefore changes at midnight UTC, not local midnight; for
		// example, 1.5 days of milliseconds gives day 1.
		final int currentDay = (int)Math.floor(System.currentTimeMillis() / oneDayTimeMills);
		Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
		CurrentDayPage currentDayPage = currentDayPageMap.get(channelId);
		// For the same channel on the same day, the stored page is advanced and the new value
		// returned, so the first call of a day returns 0, the next 1, then 2. A channel with no
		// entry, or an entry from an earlier day, is reset to page 0 and returns 0.
		if (currentDayPage != null && currentDayPage.day == currentDay) {
			// 表示同一天
			currentDayPage.page++;
			// The whole map is written back after every call. If serialization fails, the
			// in-memory count still advances, but the saved value stays behind and a restarted
			// process continues from it.
			String dayPageJson = CurrentDayPage.mapToJson(currentDayPageMap);
			if (dayPageJson != null) {
				InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", dayPageJson);;
			}
			DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
			return currentDayPage.page;
		} else {
			// 不是同一天，重置
			currentDayPageMap.put(channelId, new CurrentDayPage(currentDay, 0));
			String dayPageJson = CurrentDayPage.mapToJson(currentDayPageMap);
			if (dayPageJson != null) {
				InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", dayPageJson);;
			}
			DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + currentDayPageMap);
			return 0;
		}
	}

	/**
	 * With nothing saved, the default "{}" yields an empty map, so the first call for any channel
	 * takes the reset branch.
	 */
	private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
		if (sCurrentDayPageMap == null) {
			String dayPageJson = InfoStreamPreferences.getInstance(context)
					.getStringPreferences("current_day_page", "{}");;
			sCurrentDayPageMap = CurrentDayPage.fromJson(dayPageJson);
		}
		return sCurrentDayPageMap;
	}

	/**
	 * Holds the day index and last returned page for one channel. The SerializedName keys fix the
	 * saved JSON format, so renaming the fields does not break values already stored.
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

		public static Map<String, CurrentDayPage> fromJson(String dayPageJson) {
			return SmartInfoStream.GSON.fromJson(dayPageJson, new TypeToken<Map<String, CurrentDayPage>>(){}.getType());
		}

		@Nullable
		public static <T> String mapToJson(Map<String, T> map) {
			// Returns null instead of throwing, and callers skip the preference write in that
			// case.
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

	@Override
	protected String makeUrl() {
		String urlBase = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
		return urlBase;
	}

	/**
	 * 已曝光过的广告，清除其曝光记录
	 */
	private void removeExistExposureAD(InfoStreamListResponse data) {
		// Only items with flag 1 that already have an exposure record are affected, and their
		// record is removed. A null data or list makes this throw, and parserJson turns that into
		// a NetException.
		for (int i = 0; i < data.getData().size(); i++) {
			InfoStreamNewsBean temp = data.getData().get(i);
			if (temp.getFlag() == 1 && StatisticsMonitorUtil.hasExposureInfoBean(temp)) {
				StatisticsMonitorUtil.removeExposureInfoBean(temp);
			}
		}
	}

	@Override
	protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
		DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
		// The body is logged before the check, so an empty body still shows in the debug log
		// before being rejected.
		if (TextUtils.isEmpty(requestResult.resultJsonString)) {
			throw new NetException(5);
		}
		InfoStreamListResponse data = null;
		try {
			data = new Gson().fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
			// Called inside the try, so a failure while clearing exposure records also surfaces as
			// NetException and no partly handled response is returned.
			removeExistExposureAD(data);
		} catch (Exception e) {
			DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
			throw new NetException(5, 0, e);
		}

		return data;
	}
}
