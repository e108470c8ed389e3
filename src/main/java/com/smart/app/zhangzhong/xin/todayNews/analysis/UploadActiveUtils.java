/*
 * Reports the app's activation and retention events to a remote uploader, using UploadRecord
 * status values kept in an in-memory cache and stored as JSON strings in preferences. The public
 * entry points first check the stored new-user version code with the uploader. The tryUpload
 * methods then inspect the relevant record, mark it in memory, and start a background thread that
 * calls the network and writes the final status. Custom retention for days 1 to 7 after a
 * successful custom activation is tracked in a separate map keyed by day count, which is stored as
 * one JSON string. In debug builds, every outcome is also shown as a toast on the UI thread.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadActiveApi;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadActiveApiImpl;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadRecord;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadResult;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.OaidUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.thread.UiThreadUtil;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActiveUtils {
    /**
     * One Date object reused by the tryUpload methods, each of which resets it to the current time
     * before formatting; the worker threads receive only the formatted strings.
     */
    private final Date today = new Date();
    private final UploadActiveApi uploader;
    /**
     * Keyed by preference key; the status cached here can differ from the stored one, because the
     * tryUpload methods write in-flight markers here without persisting them.
     */
    private final Hashtable<String, UploadRecord> recordCache;
    /**
     * Loaded lazily from preferences by getNextDayRecords; keys are day counts as strings, such as
     * "3" for the third day after activation.
     */
    private Hashtable<String, UploadRecord> nextDayRecords;
    private Long newUserVersionCode;

    @NonNull
    private static UploadActiveApi createUploader() {
        return new UploadActiveApiImpl();
    }

    @NonNull
    private UploadRecord getNextDayRecord(@IntRange(from = 1, to = 7) int nextDay) {
        final Hashtable<String, UploadRecord> nextDayRecords = getNextDayRecords();
        final String key = String.valueOf(nextDay);
        UploadRecord record = nextDayRecords.get(key);
        if (record == null) {
            record = new UploadRecord();
            nextDayRecords.put(key, record);
        }
        return record;
    }

    @NonNull
    private Hashtable<String, UploadRecord> getNextDayRecords() {
        if (nextDayRecords == null) {
            final String str = PreferenceUtil.getString("upload_active_next_day_record", null);
            final Type type = new TypeToken<Hashtable<String, UploadRecord>>() {
            }.getType();
            // When this yields null, the code starts from an empty map instead.
            nextDayRecords = (Hashtable<String, UploadRecord>) CommonUtils2.fromJsonTypeSafe(str, type);
            if (nextDayRecords == null) {
                nextDayRecords = new Hashtable<>();
            } else {
                DebugLogUtil.debug("UploadActiveUtils", "getActiveNextDayStatusMap " + nextDayRecords);
            }
        }
        return nextDayRecords;
    }

    public static UploadActiveUtils getInstance() {
        return InstanceHolder.instance;
    }

    private UploadActiveUtils() {
        uploader = createUploader();
        recordCache = new Hashtable<>();
        newUserVersionCode = null;
    }

    private long getNewUserVersionCode() {
        if (newUserVersionCode == null) {
            // Defaults to -1 when the key was never stored; the value is cached for the process
            // lifetime and checked by uploader.isVersionSupported.
            newUserVersionCode = PreferenceUtil.getLong("new_user_version_code", -1);
        }
        return newUserVersionCode;
    }

    @NonNull
    private UploadRecord getRecord(String prefsKey) {
        UploadRecord record = recordCache.get(prefsKey);
        if (record == null) {
            record = CommonUtils2.fromJsonSafe(PreferenceUtil.getString(prefsKey, null), UploadRecord.class);
            if (record == null) {
                record = new UploadRecord();
            }
            recordCache.put(prefsKey, record);
        }
        return record;
    }

    @NonNull
    public static UniqueId getUniqueId() {
        final String uniqueIdStr = PreferenceUtil.getString("upload_active_unique_id", null);
        UniqueId uniqueId = new UniqueId();
        if (uniqueIdStr != null) {
            try {
                final JSONObject jsonObject = new JSONObject(uniqueIdStr);
                uniqueId.imei = jsonObject.optString("imei");
                uniqueId.oaid = jsonObject.optString("oaid");
                return uniqueId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(uniqueId.imei) && TextUtils.isEmpty(uniqueId.oaid)) {
            uniqueId.imei = DeviceUtils.getImei(MyApplication.getInstance());
            uniqueId.oaid = OaidUtils.getCachedOaid();
        }

        final boolean isImeiEmpty = TextUtils.isEmpty(uniqueId.imei);
        final boolean isOaidEmpty = TextUtils.isEmpty(uniqueId.oaid);
        if (!isImeiEmpty || !isOaidEmpty) {
            final JSONObject jsonObject = new JSONObject();
            try {
                if (!isImeiEmpty) {
                    jsonObject.put("imei", uniqueId.imei);
                }
                if (!isOaidEmpty) {
                    jsonObject.put("oaid", uniqueId.oaid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PreferenceUtil.putString("upload_active_unique_id", jsonObject.toString());
        }

        return uniqueId;
    }

    /**
     * Runs on a worker thread. Every branch persists the record as -1 or 1, and
     * tryUploadCustomActive proceeds only on status 0, so once an attempt is stored it is not
     * repeated, whatever the outcome.
     */
    private void uploadCustomActiveToday(String activeDateStr) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveCurDay 无网络");
            // 无网络，当日不回传
            saveRecord("upload_active_record", -1L, activeDateStr, true);
            ActiveEvents.reportUploadBreakReason("customActive", "netNotConnected", null);
            showToast("[自定义激活]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            // 无uniqueId，当日不回传
            saveRecord("upload_active_record", -1L, activeDateStr, true);
            ActiveEvents.reportUploadBreakReason("customActive", "uniqueIdNotFound", null);
            showToast("[自定义激活]无uniqueId不回传");
            return;
        }
        UploadResult result = uploader.uploadActive(uniqueId);
        // For the custom activation, a failed upload and a skipped upload are recorded with the
        // same -1 status.
        final long recordStatus = result.success ? 1L : -1L;
        saveRecord("upload_active_record", recordStatus, activeDateStr, true);
        ActiveEvents.reportActiveUpload("upload_custom_active", result, activeDateStr);
        showToast("[自定义激活]回传" + (result.success ? "成功" : "失败"));
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveCurDay req result:" + result + ", curDateStr:" + activeDateStr);
    }

    /**
     * Runs on a worker thread and always replaces the day's entry with a fresh record carrying
     * today's date, then stores the whole map; the status is 1 on success and -1 otherwise.
     */
    private void uploadCustomActiveNextDay(String nextDayKey, String curDateStr, int nextDay) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay 无网络");
            setNextDayRecord(nextDayKey, new UploadRecord(curDateStr, -1L));
            ActiveEvents.reportUploadBreakReason("customActiveNextDay", "netNotConnected", nextDay);
            showToast("[自定义" + nextDay + "日留]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            setNextDayRecord(nextDayKey, new UploadRecord(curDateStr, -1L));
            ActiveEvents.reportUploadBreakReason("customActiveNextDay", "uniqueIdNotFound", nextDay);
            showToast("[自定义" + nextDay + "日留]无uniqueId不回传");
            return;
        }
        UploadResult result = uploader.uploadRetention(nextDay, uniqueId);
        final long recordStatus = result.success ? 1L : -1L;
        setNextDayRecord(nextDayKey, new UploadRecord(curDateStr, recordStatus));
        ActiveEvents.reportNextDayUpload(nextDayKey, result, curDateStr);
        showToast("[自定义" + nextDay + "日留]回传" + (result.success ? "成功" : "失败"));
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay req result:" + result);
    }

    /**
     * When there is no network or no unique ID, status 0 is written only to the cache, so the
     * stored value is unchanged and the next uploadSystemActive call tries again.
     */
    private void uploadSystemActiveToday(String activeDateStr) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            DebugLogUtil.debug("UploadActiveUtils", "uploadSystemActiveCurDay 无网络");
            // 无网络，当日不回传
            saveRecord("upload_system_active_record", 0L, activeDateStr, false);
            ActiveEvents.reportUploadBreakReason("systemActive", "netNotConnected", null);
            showToast("[系统激活]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        DebugLogUtil.debug("UploadActiveUtils", "uploadSystemActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            // 无uniqueId，当日不回传
            saveRecord("upload_system_active_record", 0L, activeDateStr, false);
            ActiveEvents.reportUploadBreakReason("systemActive", "uniqueIdNotFound", null);
            showToast("[系统激活]无uniqueId不回传");
            return;
        }
        UploadResult result = uploader.uploadLaunch(uniqueId);
        final long recordStatus = result.success ? 1L : 0L;
        // Here the result is persisted; a failure stores 0, which makes tryUploadSystemActive
        // retry on a later call.
        saveRecord("upload_system_active_record", recordStatus, activeDateStr, true);
        ActiveEvents.reportActiveUpload("upload_system_active", result, activeDateStr);
        showToast("[系统激活]回传" + (result.success ? "成功" : "失败"));
        DebugLogUtil.debug("UploadActiveUtils", "uploadSystemActiveCurDay req result:" + result + ", activeDateStr:" + activeDateStr);
    }

    /**
     * Replaces the map entry, including the object that tryUploadCustomActiveNextDay marked -1,
     * with the given record. It then serializes the entire map, so entries created earlier by
     * getNextDayRecord are stored too.
     */
    private void setNextDayRecord(String dateStr, UploadRecord record) {
        final Hashtable<String, UploadRecord> recordMap = getNextDayRecords();
        recordMap.put(dateStr, record);

        final String json = HttpClient.GSON.toJson(recordMap);
        DebugLogUtil.debug("UploadActiveUtils", "setActiveNextDayUploadRecord " + json);
        PreferenceUtil.putString("upload_active_next_day_record", json);
    }

    /**
     * The cache is always updated; persist decides whether the record also reaches preferences.
     */
    private void saveRecord(String prefKey, long status, String curDateStr, boolean persist) {
        final UploadRecord record = new UploadRecord(curDateStr, status);
        recordCache.put(prefKey, record);
        if (persist) {
            PreferenceUtil.putString(prefKey, HttpClient.GSON.toJson(record));
        }
    }

    private static void showToast(final String msg) {
        // The toast is posted to the UI thread because the upload methods that call this run on
        // worker threads.
        if (DebugLogUtil.isDebug()) {
            UiThreadUtil.getInstance().runOnUiThread(() -> Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    private void tryUploadCustomActive() {
        final UploadRecord uploadRecord = getRecord("upload_active_record");
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveCurDay uploadRecord:" + uploadRecord);
        // Only status 0 starts an upload.
        if (uploadRecord.status == 0L) {
            today.setTime(System.currentTimeMillis());
            final String curDateStr = DateUtils2.DATE_FORMAT.get().format(today);
            // Sets -1 in memory before the thread starts, so a repeated call during the upload
            // sees a non-zero status and does not start a second one.
            saveRecord("upload_active_record", -1L, curDateStr, false);

            final String paramCurDateStr = curDateStr;
            new Thread(() -> uploadCustomActiveToday(paramCurDateStr)).start();
        }
    }

    private void tryUploadCustomActiveNextDay() {
        final UploadRecord customActiveRecord = getRecord("upload_active_record");
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay customActiveRecord:" + customActiveRecord);
        // Retention is reported only after the custom activation was recorded as successful.
        if (customActiveRecord.status != 1L) {
            return;
        }
        today.setTime(System.currentTimeMillis());
        final String activeDateStr = customActiveRecord.date;
        final Date activeDate = DateUtils2.parseDate(activeDateStr);
        final String curDateStr = DateUtils2.DATE_FORMAT.get().format(today);
        // The day count runs from the activation date to now. For example, activating on day N and
        // opening on day N+3 gives 3, which uses the key "3". An unparsable date gives 0 and is
        // rejected by the range check below.
        final int diffDay = activeDate != null
                ? DateUtils2.daysBetween(activeDate, today) : 0;
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay diffDay:" + diffDay + ", activeDateStr:" + activeDateStr + ", curDateStr:" + curDateStr);
        if (diffDay > 7 || diffDay < 1) {
            return;
        }

        final UploadRecord nextDayRecord = getNextDayRecord(diffDay);
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActiveNextDay nextDayRecord:" + nextDayRecord);
        // Each day count is uploaded at most once per stored non-zero entry.
        if (nextDayRecord.status != 0L) {
            return;
        }
        // An in-memory marker that blocks a second thread for the same day until the worker stores
        // its result.
        nextDayRecord.status = -1L;

        final String nextDayKey = String.valueOf(diffDay);
        new Thread(() -> uploadCustomActiveNextDay(nextDayKey, curDateStr, diffDay)).start();
    }

    private void tryUploadSystemActive() {
        final UploadRecord uploadRecord = getRecord("upload_system_active_record");
        DebugLogUtil.debug("UploadActiveUtils", "uploadSystemActiveCurDay uploadRecord:" + uploadRecord);
        // Any status other than 1, including a stored 0 after a failure, leads to a new attempt.
        if (uploadRecord.status != 1L) {
            today.setTime(System.currentTimeMillis());
            final String curDateStr = DateUtils2.DATE_FORMAT.get().format(today);
            // Caches 1 optimistically, so calls made while the upload runs skip it; the worker
            // overwrites this with the real result.
            saveRecord("upload_system_active_record", 1L, curDateStr, false);
            final String paramCurDateStr = curDateStr;
            new Thread(() -> uploadSystemActiveToday(paramCurDateStr)).start();
        }
    }

    @MainThread
    public void uploadCustomActive() {
        final long newUserVerCode = getNewUserVersionCode();
        DebugLogUtil.debug("UploadActiveUtils", "uploadCustomActive newUserVerCode:" + newUserVerCode + ", vc:10000002");
        // The custom activation and its retention are both gated on the same version check; the
        // activation attempt runs before the retention check in the same call.
        if (uploader.isVersionSupported(newUserVerCode)) {
            tryUploadCustomActive();
            tryUploadCustomActiveNextDay();
        } else {
            // 旧版本升级上来，不回传自定义激活
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    @MainThread
    public void uploadSystemActive() {
        final long newUserVerCode = getNewUserVersionCode();
        DebugLogUtil.debug("UploadActiveUtils", "uploadSystemActive newUserVerCode:" + newUserVerCode + ", vc:10000002");
        if (uploader.isVersionSupported(newUserVerCode)) {
            // tryUploadSystemActive runs only inside this callback; the oaid argument itself is
            // unused, and getUniqueId reads the cached OAID instead.
            OaidUtils.getOaid(new FnRunnable<String>() {
                @Override
                protected void call(@NonNull String oaid) {
                    tryUploadSystemActive();
                }
            });
        } else {
            // 旧版本升级上来，不回传系统激活
            showToast("[系统激活]旧版本升级上来，不回传系统激活");
        }
    }

    /**
     * Holder class whose static field is initialized on first access, so the singleton is built
     * when getInstance is first called.
     */
    private static class InstanceHolder {
        private static final UploadActiveUtils instance = new UploadActiveUtils();
    }
}
