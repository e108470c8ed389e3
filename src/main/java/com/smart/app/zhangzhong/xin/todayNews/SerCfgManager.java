package com.smart.app.zhangzhong.xin.todayNews;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.NetException;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.CfgGetResponse;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.RecApp;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's server config (grey theme and its end date, search switch, QQ group, recommended apps,
 * minors-mode auto show). The last good answer is kept in memory and in the preference
 * "ser_cfg", so it is there from the next start on even before a new fetch ends.
 */
public class SerCfgManager {
    private static final String TAG = "SerCfgManager";
    private static final String PREF_KEY_CFG = "ser_cfg";

    public interface CfgCallback {
        /**
         * errorCode is 0 when the fetch succeeded; cfg is then the new config, otherwise the
         * previous one (or null).
         */
        void onResult(@Nullable CfgGetResponse cfg, int errorCode);
    }

    public interface CfgChangedListener {
        void onCfgChanged(@Nullable CfgGetResponse cfg);
    }

    private static final SerCfgManager INSTANCE = new SerCfgManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private CfgGetResponse cfgResponse;
    private boolean cacheLoaded;
    private boolean loading;
    /**
     * Callbacks of fetches asked for while one runs; they get that fetch's result.
     */
    private final List<CfgCallback> pendingCallbacks = new ArrayList<>();
    private final List<CfgChangedListener> changedListeners = new ArrayList<>();

    private SerCfgManager() {
    }

    public static SerCfgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the cached config and starts a fetch.
     */
    public void init() {
        fetchCfg(null);
    }

    private synchronized void loadCache() {
        if (!cacheLoaded) {
            cacheLoaded = true;
            cfgResponse = CommonUtils2.fromJsonSafe(PreferenceUtil.getString(PREF_KEY_CFG, null), CfgGetResponse.class);
        }
    }

    /**
     * The current config (cached or fetched), or null when none was ever had.
     */
    @Nullable
    public CfgGetResponse getCfgResponse() {
        loadCache();
        return cfgResponse;
    }

    @Nullable
    private CfgGetResponse.Cfg getCfg() {
        CfgGetResponse response = getCfgResponse();
        return response != null ? response.getCfg() : null;
    }

    /**
     * Asks the server for the config on a worker thread. The callback, if any, runs on the main
     * thread; listeners hear the new config after a successful fetch.
     */
    public void fetchCfg(@Nullable final CfgCallback callback) {
        loadCache();
        synchronized (this) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            if (loading) {
                return;
            }
            loading = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                CfgGetResponse response = null;
                int errorCode;
                try {
                    response = new CfgRequest().get();
                    errorCode = response != null ? response.getCode() : NetException.ERROR_PARSE;
                } catch (NetException e) {
                    DebugLogUtil.debug(TAG, "fetchCfg " + e);
                    errorCode = e.getErrorCode();
                }
                final boolean ok = errorCode == 0 && response.getCfg() != null;
                if (ok) {
                    PreferenceUtil.putString(PREF_KEY_CFG, response.toString());
                } else if (errorCode == 0) {
                    errorCode = NetException.ERROR_PARSE;
                }
                final CfgGetResponse fetched = response;
                final int resultCode = errorCode;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFetched(ok ? fetched : null, resultCode);
                    }
                });
            }
        }).start();
    }

    private void onFetched(@Nullable CfgGetResponse fetched, int errorCode) {
        DebugLogUtil.debug(TAG, "onFetched errorCode:" + errorCode + ", cfg:" + fetched);
        List<CfgCallback> callbacks;
        synchronized (this) {
            if (fetched != null) {
                cfgResponse = fetched;
            }
            loading = false;
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        if (fetched != null) {
            for (CfgChangedListener listener : new ArrayList<>(changedListeners)) {
                listener.onCfgChanged(fetched);
            }
        }
        for (CfgCallback callback : callbacks) {
            callback.onResult(cfgResponse, errorCode);
        }
    }

    /**
     * Main thread only.
     */
    public void addCfgChangedListener(CfgChangedListener listener) {
        if (!changedListeners.contains(listener)) {
            changedListeners.add(listener);
        }
    }

    public void removeCfgChangedListener(CfgChangedListener listener) {
        changedListeners.remove(listener);
    }

    public boolean isBwTheme() {
        CfgGetResponse.Cfg cfg = getCfg();
        return cfg != null && cfg.isBwTheme();
    }

    @Nullable
    public String getBwThemeEndDate() {
        CfgGetResponse.Cfg cfg = getCfg();
        return cfg != null ? cfg.getBwThemeEndDate() : null;
    }

    /**
     * False while no config is known.
     */
    public boolean isMinorsModeAutoShow() {
        CfgGetResponse.Cfg cfg = getCfg();
        return cfg != null && cfg.isMinorsModeAutoShow();
    }

    /**
     * Empty while no config is known.
     */
    public String getQqKey() {
        CfgGetResponse.Cfg cfg = getCfg();
        return cfg != null && !TextUtils.isEmpty(cfg.getQqKey()) ? cfg.getQqKey() : "";
    }

    public String getQq() {
        CfgGetResponse.Cfg cfg = getCfg();
        return cfg != null && !TextUtils.isEmpty(cfg.getQq()) ? cfg.getQq() : "";
    }

    /**
     * Never null; empty while no config is known.
     */
    public List<RecApp> getRecApps() {
        CfgGetResponse.Cfg cfg = getCfg();
        List<RecApp> apps = cfg != null ? cfg.getRecApps() : null;
        return apps != null ? apps : Collections.<RecApp>emptyList();
    }

    /**
     * GET cfg?pkg=&ver=&ch=
     */
    private static class CfgRequest extends BaseRequest<CfgGetResponse> {
        CfgRequest() {
            super(CfgGetResponse.class);
            putAppParams();
        }

        @Override
        protected String getPath() {
            return "cfg";
        }
    }
}
