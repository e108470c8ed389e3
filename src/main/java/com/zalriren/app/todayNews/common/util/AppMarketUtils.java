package com.zalriren.app.todayNews.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens app-market links.
 */
public class AppMarketUtils {

    private static final String MARKET_SCHEME = "market";

    /**
     * Opens a "market://..." link in an installed market app. False for any other link or when
     * no market can handle it.
     */
    public static boolean startAppMarket(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        if (!MARKET_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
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
