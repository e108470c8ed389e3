// Stand-in for the Baidu content SDK (not served here): one hot content item (the stand-in never delivers any).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUAggregation {
    String getContentId();

    String getTitle();

    String getShortTitle();

    String getLongTitle();

    List<String> getImagesList();

    void registerViewForInteraction(View contentView, List<View> clickViews, ICpuHotNativeStatus status);

    interface ICpuHotNativeStatus {
        default void onNotifyPerformance(String info) {
        }
    }
}
