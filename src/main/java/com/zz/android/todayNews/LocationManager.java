/*
 * Keeps the city returned by Ip2RegionGetService in memory and in preferences, and refreshes it at
 * most once per day. init() loads the cached JSON and calls checkUpdateCity, which starts a
 * background request when nothing is cached or the last request is 24 hours old; an atomic flag
 * allows only one request thread at a time. The request thread stores the result, derives a city
 * name without a trailing 市, and writes the value back to preferences. getCity and getCityName
 * read the volatile field and return null until a value exists.
 */
package com.zz.android.todayNews;

import com.smart.system.commonlib.GsonUtils;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.entity.Ip2Region;
import com.zz.android.todayNews.network.BaseService;
import com.zz.android.todayNews.network.Ip2RegionGetService;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManager {
    private static String TAG = "LocationManager";

    /**
     * Volatile because the request thread writes it while callers on other threads read it.
     */
    private volatile Ip2Region mIp2Region;//缓存的

    private final AtomicBoolean mRequesting = new AtomicBoolean(false);

    private boolean mInit;

    private LocationManager() {

    }


    private static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call; class
         * loading guarantees a single instance.
         */
        private static LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return Holder.instance;
    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                BaseService<Ip2Region> s = new Ip2RegionGetService();
                Ip2Region ip2Region = null;
                try {
                    ip2Region = s.getData();
                } catch (NetException e) {

                }
                if (ip2Region != null) {
                    ip2Region.setLastReqTime(System.currentTimeMillis());
                    String city = ip2Region.getCity();
                    // A city ending in 市 gets a city name with that last character dropped; for
                    // any other city the city name stays unset.
                    if (city != null && city.endsWith("市")) {
                        String cityName = city.substring(0, city.length() - 1);
                        ip2Region.setCityName(cityName);
                    }
                    mIp2Region = ip2Region;
                }
                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);
                String ip2Str = GsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, ip2Str);
                } finally {
                    // Reset in finally, so an exception during the request or the save still lets
                    // a later checkUpdateCity start a new request.
                    mRequesting.set(false);
                }
            }
        }).start();
    }

    /**
     * 定位更新缓存
     */
    public boolean checkUpdateCity() {
        boolean need = false;
        // 24 × 60 × 60 × 1000 = 86400000 ms; abs also treats a clock set back by a day or more as
        // expired.
        if (mIp2Region == null || Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) >= 24 * 60 * 60 * 1000) {
            need = true;
        }
        // Returns true once a request has started or is already running, not after it finishes.
        // mIp2Region changes later, on the request thread.
        if (need) {
            if (mRequesting.compareAndSet(false, true)) {
                reqCity();
            }
            return true;
        } else {
            return false;
        }
    }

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

    public void init() {//初始化读取缓存,如果缓存过期,则刷新
        // Only the first call loads the cache; later calls return at once.
        if (mInit) {
            return;
        }
        mInit = true;
        String ip2RegionJson = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        mIp2Region = GsonUtils.fromJsonSafe(ip2RegionJson, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + ip2RegionJson + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }
}
