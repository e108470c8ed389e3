/*
 * Wraps one SDK hot-content item and forwards its getters and interaction registration. It adds a
 * local used flag that the manager sets when it hands out the item, so the same item is not given
 * out twice.
 */
package com.zz.app.todayNews.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    private final IBasicCPUAggregation data;
    /**
     * Local state only; the wrapped SDK item is not told about it.
     */
    private boolean isUsed;

    public BdAggregation(IBasicCPUAggregation data) {
        this.data = data;
    }

    public String getContentId() {
        return data.getContentId();
    }

    public List<String> getImagesList() {
        return data.getImagesList();
    }

    public String getLongTitle() {
        return data.getLongTitle();
    }

    public String getShortTitle() {
        return data.getShortTitle();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public boolean isUsed() {
        return isUsed;
    }

    /**
     * Delegates to the SDK item, which reports click and other performance events through status.
     */
    public void registerViewForInteraction(View view, List<View> list,
                                           IBasicCPUAggregation.ICpuHotNativeStatus status) {
        data.registerViewForInteraction(view, list, status);
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        return "BdAggregation{" +
                "data=" + toString(data) +
                ", isUsed=" + isUsed +
                '}';
    }

    /**
     * Static so it can print a null item as the text null instead of failing.
     */
    public static String toString(IBasicCPUAggregation data) {
        return data != null ? "IBasicCPUAggregation{" +
                "contentId=" + data.getContentId() +
                ", title=" + data.getTitle() +
                ", longTitle=" + data.getLongTitle() +
                ", shortTitle=" + data.getShortTitle() +
                '}'
        : "null";
    }
}
