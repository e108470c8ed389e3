/*
 * Keeps the device's approximate city, taken from an IP-to-region lookup, in a lazily created
 * singleton. init() loads the last saved Ip2Region JSON from InfoStreamPreferences and calls
 * checkUpdateCity(). That starts a background request when no region is held or the last one is at
 * least a day old, and an AtomicBoolean keeps at most one request running. The worker thread
 * stamps the result, strips a trailing 市 into the city name, and publishes it through a volatile
 * field. It then writes the region back to preferences.
 */
package com.zalriren.app.todayNews;

import android.content.Context;
import android.text.format.DateUtils;

import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.entity.Ip2Region;
import com.zalriren.app.todayNews.network.BaseService;
import com.zalriren.app.todayNews.network.Ip2RegionGetService;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManager {

    private static String TAG = "LocationManager";
    /**
     * Set by init() so the saved region is loaded only once.
     */
    private boolean mInit;
    private volatile Ip2Region mIp2Region;
    private final AtomicBoolean mRequesting = new AtomicBoolean(false);

    public static LocationManager getInstance() {
        return LocationManager.Holder.instance;
    }

    /**
     * The holder class is initialised on first use of getInstance(), and class loading makes that
     * creation happen once.
     */
    private static class Holder {
        private static LocationManager instance = new LocationManager();
    }

    private LocationManager() {

    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseService<Ip2Region> getService = new Ip2RegionGetService();
                    Ip2Region ip2Region = null;
                    try {
                        ip2Region = getService.getData();
                    } catch (NetException e) {
                        // 请求失败时保留已有的地区信息
                    }
                    if (ip2Region != null) {
                        // The timestamp is set before publishing, so checkUpdateCity sees a fresh
                        // request time as soon as the new region is visible.
                        ip2Region.setLastReqTime(System.currentTimeMillis());
                        String city = ip2Region.getCity();
                        // A null city, or one without the trailing character, leaves cityName as
                        // parsed from the response.
                        if (city != null) {
                            // 去掉末尾的"市"作为城市名称
                            if (city.endsWith("市")) {
                                ip2Region.setCityName(city.substring(0, city.length() - 1));
                            }
                        }
                        mIp2Region = ip2Region;
                    }


                    DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);
                    // Runs after a failed request too, so the previous region, or null if there
                    // was none, is serialized and saved again.
                    String json = GsonUtils.toJson(mIp2Region);
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, json);
                } finally {
                    // Cleared in finally, so an exception cannot leave the flag set and stop every
                    // later checkUpdateCity from requesting.
                    mRequesting.set(false);
                }
            }
        }).start();
    }

    public boolean checkUpdateCity() {
        // abs() means a clock moved back by over a day also triggers a refresh. Returns true only
        // when a request was started or is already running.
        if (mIp2Region != null && Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) < DateUtils.DAY_IN_MILLIS) {
            return false;
        } else {
            // Concurrent callers race for the flag, so only one starts reqCity; the others still
            // return true.
            if (mRequesting.compareAndSet(false, true)) {
                reqCity();
            }
            return true;
        }
    }

    /**
     * Null until a region has been loaded from preferences or fetched.
     */
    public String getCity() {
        if (mIp2Region != null) {
            return mIp2Region.getCity();
        }
        return null;
    }

    public String getCityName() {
        if (mIp2Region != null) {
            return mIp2Region.getCityName();
        }
        return null;
    }


    public void init() {
        if (mInit) {
            return;
        }
        mInit = true;
        String preKey = InfoStreamPreferences.PREF_KEY_IP_2_REGION;
        Context ctx = SmartInfoStream.getAppCtx();
        String text = InfoStreamPreferences.getInstance(ctx).getStringPreferences(preKey, null);
        // If this yields null, checkUpdateCity below finds no region and starts a request.
        mIp2Region = GsonUtils.fromJsonSafe(text, Ip2Region.class);

        DebugLogUtil.d(TAG, "init " + text + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }
}
