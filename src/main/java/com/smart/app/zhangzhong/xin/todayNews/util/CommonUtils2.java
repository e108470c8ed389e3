/*
 * Stateless static helpers used across the app: starting activities, settings screens and a
 * restart service; null-tolerant list, stream and handler wrappers; Gson parsing through the
 * shared HttpClient.GSON instance; and PackageManager lookups. Most helpers catch failures and
 * turn them into null, false, -1 or a log line instead of throwing, so callers must check those
 * results. startAppByUri chains parseIntentUri into startAppIfResolvable, and isPackageInstalled
 * relies on getPackageInfo returning null for a missing package.
 */
package com.smart.app.zhangzhong.xin.todayNews.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.RestartService;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

public class CommonUtils2 {


    /**
     * 启动主界面
     */
    public static void startLaunchActivity(Context context) {
        // 获取启动Activity的Intent
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            try {
                // Clears the package restriction on the launch intent before starting it; NEW_TASK
                // is added because the context may not be an Activity.
                intent.setPackage(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.debug("CommonUtils", "startLaunchActivity err " + e);
            }
        }
    }

    public static void startNotificationSettings(Context context) {
        final String pkgName = context.getPackageName();
        final int uid = context.getApplicationInfo().uid;
        try {
            // The package name and uid go under both the android.provider extra keys and the
            // app_package/app_uid keys, so either form of the settings screen can read them.
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", pkgName);
            intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
            intent.putExtra("app_package", pkgName);
            intent.putExtra("app_uid", uid);
            // Starting an activity from a non-Activity context requires NEW_TASK, otherwise
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If the notification settings screen cannot be started, this falls back to the app's
            // details page in system settings; an exception here is not caught.
            DebugLogUtil.debug("CommonUtils", "startNotificationSettingsActivity err");
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", pkgName, null));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void addAllIfNotNull(List target, List src) {
        if (target != null && src != null) {
            target.addAll(src);
        }
    }

    /**
     * Skips a null element, a null list and an element already present by equals. It returns the
     * element whether or not it was added, so a call can be used inline.
     */
    public static <T> T addIfAbsent(List<T> target, T element) {
        if (element != null && target != null && !target.contains(element)) {
            target.add(element);
        }
        return element;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static void closeQuietly(Closeable c) {
        closeQuietlyWithTag(c, "");
    }

    /**
     * Exceptions from close are logged under "CommonUtils_" plus the tag; Errors are swallowed
     * without a log.
     */
    public static void closeQuietlyWithTag(Closeable c, String tag) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            DebugLogUtil.error("CommonUtils_" + tag, "close error: " + e.getMessage());
        } catch (Error e) {
            //ignore
        }
    }

    /**
     * Both the array and data must be non-null, since data.equals is called on each slot; null
     * slots simply never match.
     */
    public static boolean containsString(String[] ss, String data) {
        for (int i = 0; i < ss.length; i++) {
            if (data.equals(ss[i])) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static String urlEncode(String data) {
        // Uses form encoding, so a space becomes "+"; a null input returns null.
        if (data != null) {
            try {
                return URLEncoder.encode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean classExists(String className) {
        Class<?> cls = null;
        try {
            // Class.forName also initializes the class when it is found, which runs its static
            // initializers.
            cls = Class.forName(className);
        } catch (ClassNotFoundException cne) {
            DebugLogUtil.debug("CommonUtils", "findClass ClassNotFoundException className:" + className);
        }
        return cls != null;
    }

    /**
     * 解析json
     */
    public static <T> T fromJson(String content, Class<T> clazz) throws JsonSyntaxException {
        T data = null;
        // Null or empty content returns null without calling Gson; malformed JSON throws
        // JsonSyntaxException to the caller.
        if (!TextUtils.isEmpty(content)) {
            data = HttpClient.GSON.fromJson(content, clazz);
        }
        return data;
    }

    /**
     * 解析json
     */
    @Nullable
    public static <T> T fromJsonType(String content, Type type) throws JsonSyntaxException {
        T data = null;
        if (!TextUtils.isEmpty(content)) {
            data = HttpClient.GSON.fromJson(content, type);
        }
        return data;
    }

    @Nullable
    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        T result = null;
        // Any exception, malformed JSON included, is swallowed and reported as null. So null means
        // empty, missing or unparseable input.
        try {
            result = CommonUtils2.fromJson(json, clazz);
        } catch (Exception ignore) {
        }
        return result;
    }

    @Nullable
    public static <T> T fromJsonTypeSafe(String json, Type type) {
        T result = null;
        // Same as fromJsonSafe, but for generic types built as a Type.
        try {
            result = CommonUtils2.fromJsonType(json, type);
        } catch (Exception ignore) {
        }
        return result;
    }

    public static int sizeOf(List list) {
        return list != null ? list.size() : 0;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        PackageInfo packageInfo;
        try {
            PackageManager manager = context.getPackageManager();
            // Flags 0 asks for basic info only; a missing package or any other failure gives null.
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo;
    }

    public static long getVersionCode(Activity activity, String pkgName) {
        // Stays -1 when the package is not found.
        long versionCode = -1;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // From API 28, getLongVersionCode returns the full long code; older levels only
                // have the int versionCode field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return versionCode;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public static void startRestartService(Context context, int pid) {
        Intent intent = new Intent(context, RestartService.class);
        intent.putExtra("pid", pid);
        context.startService(intent);
    }

    public static Intent parseIntentUri(String uri) {
        Intent intent = null;
        try {
            // Flags 0 parses the string as an intent: URI; a malformed string is logged and gives
            // null.
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            DebugLogUtil.error("Utils", "parseUri error:" + e.getMessage());
        }
        return intent;
    }

    @Nullable
    public static List<ResolveInfo> queryResolveInfo(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = null;
        try {
            resolveInfoList = pm.queryIntentActivities(intent, 32);
        } catch (Exception e) {
            DebugLogUtil.error("Utils", "queryResolveInfo error:" + e);
        }
        return resolveInfoList;
    }

    /**
     * 随机数
     *
     * @param min 最小值
     * @param max 最大值
     */
    public static int randomInt(int min, int max) {
        // Both ends are inclusive. For min 1 and max 3, Math.random()*3 lies in [0,3), the cast
        // gives 0, 1 or 2, and adding 1 gives 1 to 3.
        return min + (int) (Math.random() * (max + 1 - min));
    }

    public static void postDelayedReplacing(Handler handler, Runnable r, long delayMillis) {
        if (r != null && handler != null) {
            // Removing first leaves at most one pending copy of r, so repeated calls push the run
            // back to delayMillis after the last call.
            handler.removeCallbacks(r);
            handler.postDelayed(r, delayMillis);
        }
    }

    public static void removeCallbacksSafely(Handler handler, Runnable r) {
        if (r != null && handler != null) {
            handler.removeCallbacks(r);
        }
    }

    public static Intent setPackageIfEmpty(Intent intent, String packageName) {
        // An intent that already names a package keeps it.
        if (intent != null && !TextUtils.isEmpty(packageName)
                && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    public static void showToast(Context context, CharSequence msg, int duration, Integer gravity) {
        Toast toast = Toast.makeText(context, msg, duration);
        // A null gravity keeps the toast's default position; otherwise the toast is placed at that
        // gravity with zero offsets.
        if (gravity != null)
            toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 启动app
     */
    public static boolean startAppIfResolvable(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        boolean appExists = false;
        try {
            //检查app是否存在、是否有对应activity接收处理
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 32);
            if (!list.isEmpty()) {
                if (!(context instanceof Activity)) {
                    // NEW_TASK is added to the caller's own intent object.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                appExists = true;
            }
        } catch (Exception e) {
            DebugLogUtil.debug("CommonUtils", "startApp Exception e:" + e);
        }
        return appExists;
    }


    public static boolean startAppByUri(Context context, String uri) {
        // A URI that fails to parse yields a null intent, which is passed on as is.
        Intent intent = parseIntentUri(uri);
        return startAppIfResolvable(context, intent);
    }

}
