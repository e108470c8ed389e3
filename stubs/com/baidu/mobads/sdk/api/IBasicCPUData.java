// Stand-in for the Baidu content SDK (not served here): one content list item (the stand-in never delivers any).
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getType();

    // Item fields and actions read by the feed's CpuNativeDataWrapper.
    String getTitle();

    String getAuthor();

    String getBrandName();

    String getContentClickUrl();

    String getUpdateTime();

    String getIconUrl();

    java.util.List<String> getImageUrls();

    java.util.List<String> getSmallImageUrls();

    String getThumbUrl();

    String getVUrl();

    int getDuration();

    int getPlayCounts();

    int getDownloadStatus();

    boolean isNeedDownloadApp();

    String getHotWord();

    double getScore();

    String getImage();

    void handleCanClickView(android.view.View view);

    void handleCreativeView(android.view.View view);

    void onImpression(android.view.View view);

    void pauseAppDownload();

    void setStatusListener(CpuNativeStatusCB listener);

    interface CpuNativeStatusCB {
        default void onAdDownloadWindowShow() {
        }

        default void onAdStatusChanged(String packageName, int progress) {
        }

        default void onPermissionShow() {
        }

        default void onPermissionClose() {
        }

        default void onPrivacyClick() {
        }

        default void onPrivacyLpClose() {
        }

        default void onNotifyPerformance(String info) {
        }
    }
}
