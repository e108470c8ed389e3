/*
 * Keeps the user's recent search words and the list of hot search words, caching both in a named
 * SharedPreferences file. getSearchWords loads the history lazily, and saveSearchWord and
 * clearSearchWords change it in memory and on disk. fetchHotInfos serves the hot words from memory
 * or from the stored JSON, and starts a background network request when the list is empty or the
 * last request is more than ten minutes old. The result is posted to the main thread. Callers that
 * arrive while that request is running are queued and answered together with the caller that
 * started it.
 */
package com.smart.app.zhangzhong.xin.todayNews.search;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;
import com.smart.app.zhangzhong.xin.todayNews.network.NetException;
import com.smart.app.zhangzhong.xin.todayNews.search.api.HotInfosGetResponse;
import com.smart.app.zhangzhong.xin.todayNews.search.api.HotInfosRequest;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史词等相关业务逻辑
 */
public class SearchModel {
    private static final String SP_NAME = "com.smart.app.zhangzhong.xin.todayNews_search";
    private static final String SP_KEY_HISTORY_WORDS = "history_words";
    private static final String SP_KEY_LAST_REQ_TIME = "last_req_time";
    private static final String SP_KEY_HOT_INFOS = "hot_infos";
    /**
     * Request results are posted through this handler, so the callbacks created in fetchHotInfos
     * run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until getLastReqTime first reads the stored value; after that it is the in-memory copy
     * that saveLastReqTime keeps up to date.
     */
    private Long lastReqTime;
    @Nullable
    private List<String> searchWords = null;
    /**
     * The same list instance is returned by getHotInfos and is refilled in place, so callers
     * holding it see later updates.
     */
    private List<HotInfo> hotInfos = new ArrayList<>();
    /**
     * Set while a network request is in flight; later fetchHotInfos callers go into
     * pendingCallbacks instead of starting a second request.
     */
    private boolean loading = false;
    private final List<FnRunnable<List<HotInfo>>> pendingCallbacks = new ArrayList<>();

    private SearchModel() {
    }

    private static class SingletonHolder {
        private static final SearchModel INSTANCE = new SearchModel();
    }

    public static SearchModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * With no stored time the default is 0, so the first fetchHotInfos on a fresh install always
     * sees a large gap and refreshes.
     */
    private long getLastReqTime() {
        if (lastReqTime == null) {
            SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
            lastReqTime = preferences.getLong(SP_KEY_LAST_REQ_TIME, 0);
        }
        return lastReqTime;
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed, so the caller can fall
     * back to an empty list.
     */
    @Nullable
    private List<HotInfo> loadSpHotInfos() {
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
        String json = preferences.getString(SP_KEY_HOT_INFOS, null);
        DebugLogUtil.debug("SearchModel", "loadSpHotInfos json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                return CommonUtils2.fromJsonType(json, new TypeToken<List<HotInfo>>() {
                }.getType());
            } catch (Exception e) {
                DebugLogUtil.debug("SearchModel", "loadHotInfos " + e);
            }
        }
        return null;
    }

    /**
     * Builds one HotInfo per word, in the order of the response's word list. The per-word details
     * (click count, label, link) are looked up in the info map by the word itself, so a word
     * without an entry gets only a title. Returns null for a missing response or data, or an empty
     * word list.
     */
    @Nullable
    private List<HotInfo> parseHotInfos(@Nullable HotInfosGetResponse response){
        if (response == null) {
            return null;
        }
        HotInfosGetResponse.DataBean data = response.getData();
        if (data == null) {
            return null;
        }
        List<String> theHotInfos = data.getData();
        Map<String, HotInfosGetResponse.Info> infoMap = data.getInfo();
        if (CommonUtils2.isEmpty(theHotInfos)) {
            return null;
        }
        ArrayList<HotInfo> list = new ArrayList<>();
        for(int i=0; i<theHotInfos.size(); i++) {
            String word = theHotInfos.get(i);
            HotInfosGetResponse.Info info = infoMap!=null ? infoMap.get(word) : null;
            HotInfo hotInfo = new HotInfo();
            hotInfo.setTitle(word);
            if (info != null) {
                hotInfo.setClickCnt(info.getClickCnt());
                hotInfo.setLabel(info.getLabel());
                hotInfo.setLink(info.getLink());
            }
            list.add(hotInfo);
        }
        return list;
    }

    /**
     * Runs the request on a new thread, so a network error only leaves the response null and
     * yields a null list. The callback is posted to the main thread even on failure. Only a
     * non-empty result overwrites the cached JSON, so a failed request keeps the previous cache.
     */
    private void reqHotInfosAsync(FnRunnable<List<HotInfo>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseRequest<HotInfosGetResponse> request = new HotInfosRequest();
                HotInfosGetResponse response = null;
                try {
                    response = request.get();
                } catch (NetException e) {
                    DebugLogUtil.debug("SearchModel", "reqHotInfosAsync NetException "+e);
                }
                List<HotInfo> list = parseHotInfos(response);
                boolean ok = !CommonUtils2.isEmpty(list);
                mainHandler.post(callback.setArg(list));
                if (ok) {
                    SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
                    preferences.edit()
                            .putString(SP_KEY_HOT_INFOS, HttpClient.GSON.toJson(list))
                            .apply();
                }
            }
        }).start();
    }

    private void saveLastReqTime(long time) {
        lastReqTime = time;
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
        preferences.edit()
                .putLong(SP_KEY_LAST_REQ_TIME, time)
                .apply();
    }

    /**
     * Keeps at most 20 words, newest first. Example: with 20 words and a new word, the oldest
     * (last) entry is dropped, then the word is added at index 0, leaving 20. If the word is
     * already present, nothing is dropped; it is removed and re-added at the front, so it moves up
     * without duplicating.
     */
    public void saveSearchWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // getSearchWords is called for its side effect of loading searchWords; if loading failed,
        // a fresh list is used and the stored value is overwritten on save.
        if (getSearchWords() == null) {
            searchWords = new ArrayList<>();
        } else if (searchWords.size() >= 20 && !searchWords.contains(word)) {
            searchWords.remove(searchWords.size() - 1);
        }
        searchWords.remove(word);
        searchWords.add(0, word);
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
        String json = HttpClient.GSON.toJson(this.searchWords);
        DebugLogUtil.debug("SearchModel", "saveSearchWords json:" + json);
        preferences.edit()
                .putString(SP_KEY_HISTORY_WORDS, json)
                .apply();
    }

    public void clearSearchWords() {
        if (this.searchWords != null) {
            this.searchWords.clear();
        }
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
        preferences.edit()
                .remove(SP_KEY_HISTORY_WORDS)
                .apply();
    }

    /**
     * Reads the stored JSON only once; "[]" as the default turns a missing key into an empty list
     * rather than null.
     */
    public List<String> getSearchWords() {
        if (searchWords == null) {
            SharedPreferences preferences = PreferenceUtil.getNamedPreferences(SP_NAME);
            String json = preferences.getString(SP_KEY_HISTORY_WORDS, "[]");
            DebugLogUtil.debug("SearchModel", "getSearchWords json:" + json);
            try {
                this.searchWords = CommonUtils2.fromJsonType(json, new TypeToken<List<String>>() {}.getType());
            } catch (Exception e) {
                DebugLogUtil.debug("SearchModel", "getSearchWords "+e);
            }
        }
        return this.searchWords;
    }

    @NonNull
    public List<HotInfo> getHotInfos() {
        return hotInfos;
    }

    /**
     * Returns true only when this call started a new request. It returns false both when the
     * cached list was delivered immediately and when the callback was queued behind a running
     * request.
     */
    public synchronized boolean fetchHotInfos(@NonNull FnRunnable<List<HotInfo>> callback) {
        if (CommonUtils2.isEmpty(hotInfos)) {
            List<HotInfo> list = loadSpHotInfos();
            CommonUtils2.addAllIfNotNull(hotInfos, list);
        }
        final long now = System.currentTimeMillis();
        long dt = now - getLastReqTime();
        DebugLogUtil.debug("SearchModel", "getHotInfos dt:"+Math.abs(dt)+", mHotInfos size:"+CommonUtils2.sizeOf(hotInfos));
        // Math.abs also forces a refresh if the clock moved back more than ten minutes. Example: a
        // last request 11 minutes ago gives dt = 660000 ms, which is more than 600000, so a
        // refresh starts.
        if (CommonUtils2.isEmpty(hotInfos) || Math.abs(dt) > 10*60*1000L) { //数据为空或间隔大于10分钟需要刷新数据
            if (loading) {
                pendingCallbacks.add(callback);
            } else {
                loading = true;
                //执行请求热词过程
                reqHotInfosAsync(new FnRunnable<List<HotInfo>>() {
                    @Override
                    public void call(@Nullable List<HotInfo> hotInfos) {
                        // Runs on the main thread. An empty or failed result leaves the old list
                        // in place, but the request time is still saved. The next refresh
                        // therefore waits ten minutes unless the list is empty.
                        loading = false;
                        if (!CommonUtils2.isEmpty(hotInfos)) {
                            SearchModel.this.hotInfos.clear();
                            SearchModel.this.hotInfos.addAll(hotInfos);
                        }
                        for (FnRunnable<List<HotInfo>> runnable : pendingCallbacks) {
                            runnable.call(SearchModel.this.hotInfos);
                        }
                        pendingCallbacks.clear();

                        // Queued callbacks are answered before the caller that started the
                        // request, and all of them get the same shared list.
                        callback.call(SearchModel.this.hotInfos);
                        saveLastReqTime(now);
                    }
                });
                return true;
            }
        } else {
            callback.call(this.hotInfos);
        }
        return false;
    }
}
