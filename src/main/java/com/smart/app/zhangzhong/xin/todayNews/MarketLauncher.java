/*
 * Opens this app's review page in a phone maker's app store. getMarketHandler maps a lowercase
 * brand string to one of four handlers, but only when that brand's store name appears in
 * MarketConfig.marketNames; otherwise it returns null. Each handler's isAvailable reads the
 * store's installed version code through CommonUtils2.getVersionCode and compares it with a
 * threshold, and openComment sends an ACTION_VIEW intent pinned to the store's package.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;

/**
 * Utility class to launch comment through a market app.
 */
public class MarketLauncher {

    /**
     * Interface to implement comment in market.
     */
    public interface MarketHandler {
        /**
         * Returns true once an intent has been handed to the store; only OppoHandler can return
         * false, when no qualifying store package exists or the launch throws.
         */
        boolean openComment(Activity activity);
        /**
         * Decides from the store app's installed version code alone.
         */
        boolean isAvailable(Activity activity);
    }

    private final static class OppoHandler implements MarketHandler {
        /**
         * Any exception from building or starting the intent is turned into false; the result
         * arrives in the activity's onActivityResult with request code 100.
         */
        private boolean startMarketIntent(Activity activity, Uri uri, String pkg) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(pkg);
                intent.setData(uri);
                activity.startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public boolean openComment(Activity activity) {
            String uri = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
            // com.oppo.market is tried first, then com.heytap.market, each needing version code
            // 84000 or more; with 83000 and 90000 respectively, the heytap package gets the
            // intent.
            long versionCode = CommonUtils2.getVersionCode(activity, "com.oppo.market");
            if (versionCode >= 84000) {
                return startMarketIntent(activity, Uri.parse(uri), "com.oppo.market");
            } else {
                long versionCode2 = CommonUtils2.getVersionCode(activity, "com.heytap.market");
                if (versionCode2 >= 84000) {
                    return startMarketIntent(activity, Uri.parse(uri), "com.heytap.market");
                } else {
                    return false;
                }
            }
        }

        @Override
        public boolean isAvailable(Activity activity) {
            // Checks the two packages in the reverse order of openComment, but the answer is the
            // same: true when either reaches 84000.
            long versionCode = CommonUtils2.getVersionCode(activity, "com.heytap.market");
            if (versionCode >= 84000) {
                return true;
            }
            versionCode = CommonUtils2.getVersionCode(activity, "com.oppo.market");
            return versionCode >= 84000;
        }
    }
    private final static class VivoHandler implements MarketHandler {
        @Override
        public boolean openComment(Activity activity) {
            // The package id in the URI is a fixed string, unlike OppoHandler, which uses
            // activity.getPackageName().
            String uri = "market://details?id=com.smart.app.zhangzhong.xin.todayNews&th_name=need_comment";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.bbk.appstore");
            // Not wrapped in a try block, so a launch exception reaches the caller instead of
            // producing false.
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            long versionCode = CommonUtils2.getVersionCode(activity, "com.bbk.appstore");
            // The vivo store must report version code 5020 or higher.
            return versionCode >= 5020;
        }
    }
    private final static class XiaomiHandler implements MarketHandler {
        @Override
        public boolean openComment(Activity activity) {
            String uri = "market://details?id=com.smart.app.zhangzhong.xin.todayNews";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.xiaomi.market");
            activity.startActivity(intent);
            return true;
        }
        @Override
        public boolean isAvailable(Activity activity) {
            long versionCode = CommonUtils2.getVersionCode(activity, "com.xiaomi.market");
            // Any reported version code of 1 or more passes.
            return versionCode >= 1;
        }
    }

    private final static class HuaweiHandler implements MarketHandler {
        @Override
        public boolean openComment(Activity activity) {
            String uri = "market://details?id=com.smart.app.zhangzhong.xin.todayNews&th_name=com.smart.app.zhangzhong.xin.todayNews";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            long versionCode = CommonUtils2.getVersionCode(activity, "com.huawei.appmarket");
            return versionCode >= 1;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "OPPO" fails; the brand's store must also be listed
     * in marketNames.
     */
    private static boolean isBrandSupported(String brand) {
        return ("oppo".equals(brand) && isMarketListed(AppMarket.OPPO)) ||
                ("vivo".equals(brand) && isMarketListed(AppMarket.VIVO)) ||
                ("xiaomi".equals(brand) && isMarketListed(AppMarket.XiaoMi)) ||
                ("huawei".equals(brand) && isMarketListed(AppMarket.HuaWei))
                ;
    }

    @Nullable
    public static MarketHandler getMarketHandler(String brand) {
        // Returns a new handler on each call; "samsung", or "xiaomi" when XiaoMi is missing from
        // marketNames, falls through to null.
        if (isBrandSupported(brand)) {
            if ("oppo".equals(brand)) return new OppoHandler();
            else if ("vivo".equals(brand)) return new VivoHandler();
            else if ("huawei".equals(brand)) return new HuaweiHandler();
            else if ("xiaomi".equals(brand)) return new XiaomiHandler();
        }
        return null;
    }

    private static boolean isMarketListed(AppMarket am) {
        // AppMarket's value must exactly match an entry in MarketConfig.marketNames, via
        // CommonUtils2.containsString.
        return CommonUtils2.containsString(MarketConfig.marketNames, am.getValue());
    }
}
