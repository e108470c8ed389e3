package com.zalriren.app.todayNews.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalriren.app.todayNews.InfoStreamConstants;
import com.zalriren.app.todayNews.entity.TextSize;

import org.json.JSONArray;

import java.io.Closeable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Small helpers shared by the library: null-safe collections and numbers, URLs, views, the
 * clipboard and starting other apps.
 */
public class CommonUtils {

    private static final Random sRandom = new Random();

    // ---- collections ----

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int getListSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The element at index, or null for a null list or an index out of range.
     */
    public static <T> T getListIndex(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Adds all of src to dst; nothing happens when either is null.
     */
    public static <T> void addAll(List<T> dst, Collection<? extends T> src) {
        if (dst != null && src != null) {
            dst.addAll(src);
        }
    }

    public static <T> void removeAll(List<T> list, Collection<?> remove) {
        if (list != null && remove != null) {
            list.removeAll(remove);
        }
    }

    public static <T> boolean contains(List<T> list, T item) {
        return list != null && list.contains(item);
    }

    /**
     * The non-null items, in order, as a new list.
     */
    @SafeVarargs
    public static <T> List<T> asListExcludeNull(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * A random number from start to end, both included.
     */
    public static int random(int start, int end) {
        if (end <= start) {
            return start;
        }
        return start + sRandom.nextInt(end - start + 1);
    }

    /**
     * num different random numbers from start to end, both included (all of them when the range
     * holds fewer).
     */
    public static Set<Integer> random(int start, int end, int num) {
        Set<Integer> set = new HashSet<>();
        if (end < start || num <= 0) {
            return set;
        }
        int count = Math.min(num, end - start + 1);
        while (set.size() < count) {
            set.add(random(start, end));
        }
        return set;
    }

    /**
     * Greatest common divisor.
     */
    public static int gy(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    public static boolean isPowerOf2(int n) {
        return n > 0 && (n & (n - 1)) == 0;
    }

    // ---- numbers and text ----

    public static int parseInt(String s, int defValue) {
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float parseFloat(String s, float defValue) {
        if (TextUtils.isEmpty(s)) {
            return defValue;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int getInt(Integer value, int defValue) {
        return value == null ? defValue : value;
    }

    public static float getFloat(Float value, float defValue) {
        return value == null ? defValue : value;
    }

    /**
     * Milliseconds as seconds with the given number of decimals, such as 1234 and 2 giving
     * "1.23".
     */
    public static String format0(long millis, int decimals) {
        return String.format(Locale.US, "%." + Math.max(0, decimals) + "f", millis / 1000.0);
    }

    /**
     * Integers of a JSON array text such as "[0,1,2]"; empty for anything else.
     */
    public static List<Integer> parseJSONArray(String json) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Length of the text, 0 for null.
     */
    public static int getTextLength(String text) {
        return text == null ? 0 : text.length();
    }

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Throws NullPointerException with message when object is null.
     */
    public static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing more to do
            }
        }
    }

    /**
     * Whether a class of that name is on the class path (to find optional SDKs).
     */
    public static boolean findClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // ---- URLs ----

    public static String encodeUrl(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * URL-decodes s; s itself when it is not validly encoded; null for null.
     */
    public static String decodeUrl(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The url without the given query parameters; null and unparseable urls come back as they
     * are.
     */
    public static String removeParams(String url, String... keys) {
        if (TextUtils.isEmpty(url) || keys == null || keys.length == 0) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque() || uri.getQuery() == null) {
                return url;
            }
            List<String> removed = Arrays.asList(keys);
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (removed.contains(name)) {
                    continue;
                }
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
            return builder.build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    // ---- manifest ----

    public static String getAppIdFromManifest(Context context) {
        return getMetaData(context, InfoStreamConstants.MANIFEST_APP_ID_KEY);
    }

    public static String getChannelFromManifest(Context context) {
        return getMetaData(context, InfoStreamConstants.MANIFEST_CHANNEL_KEY);
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- threads ----

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Drops a pending run of runnable, then posts it again after delayMillis.
     */
    public static void removeAndPostDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, Math.max(0, delayMillis));
        }
    }

    // ---- views ----

    public static boolean activityIsDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Clips the view to a rounded rectangle with the given corner radius in px.
     */
    public static void setClipViewCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            view.setClipToOutline(false);
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Applies a configured text size; a size without value leaves the view as it is.
     */
    public static void setTextSize(TextView textView, TextSize textSize) {
        if (textView != null && textSize != null && textSize.size != null) {
            textView.setTextSize(textSize.unit, textSize.size);
        }
    }

    public static void setTypefaceBold(TextView textView, boolean bold) {
        if (textView != null) {
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Cancels Glide loads into the views and frees their images.
     */
    public static void clearGlideTarget(Context context, ImageView... views) {
        if (context == null || views == null) {
            return;
        }
        if (context instanceof Activity && activityIsDestroyed((Activity) context)) {
            return;
        }
        for (ImageView view : views) {
            if (view == null) {
                continue;
            }
            try {
                Glide.with(context).clear(view);
            } catch (Exception e) {
                // the context is gone
            }
        }
    }

    public static void copyStr(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ---- other apps ----

    /**
     * Opens url in a browser app.
     */
    public static void startBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no browser
        }
    }

    /**
     * Opens a deep link ("scheme://..." or "intent:...") or the launcher page of a package name
     * in the app that handles it. False when none does, and for web links.
     */
    public static boolean startApp(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return false;
        }
        String lower = link.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        Intent intent = null;
        if (link.contains(":")) {
            try {
                intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (Exception e) {
                intent = null;
            }
        } else {
            intent = pm.getLaunchIntentForPackage(link);
        }
        if (intent == null || intent.resolveActivity(pm) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
