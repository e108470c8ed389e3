// Stand-in for the maker's ad library (not available here): data of a native ad; the stand-in never creates one itself.
package com.smart.system.advertisement;

public class AdBaseData {
    public void setShowedOnScreen(boolean showed) {
    }

    // Content and interaction read by the library's entity.AdSdkNativeAd. The stand-in holds no ad, so it has no content and reports nothing.
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public java.util.List<String> getImageUrls() { return null; }
    public String getAdLogoUrl() { return null; }
    public boolean isAppDownload() { return false; }
    public String getAppName() { return null; }
    public void registerViewForInteraction(android.app.Activity activity, android.view.ViewGroup adView, java.util.List<android.view.View> clickViews,
            java.util.List<android.view.View> downloadClickViews, JJAdNativeBaseViewBinder viewBinder, AdInteractionListener listener) { }
    /** Download status: 1 downloading, 2 paused, 3 downloaded, 4 failed, 5 installed, else not started. */
    public interface AdInteractionListener {
        void onAdClick();
        void onDownloadStatusChanged(String packageName, int status, int progress);
        void onDislike();
    }
}
