/*
 * Wraps one SDK aggregation item and delegates titles, images, content id and interaction
 * registration to it. It adds a local used flag, which AggregationManager sets when the item is
 * handed out or exposed.
 */
package com.zalriren.app.todayNews.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    private final IBasicCPUAggregation data;
    /**
     * Local state only: it starts false, and the wrapped SDK item is never told about it.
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

    public void registerViewForInteraction(View contentView, List<View> clickViews, IBasicCPUAggregation.ICpuHotNativeStatus iCpuHotNativeStatus) {
        data.registerViewForInteraction(contentView, clickViews, iCpuHotNativeStatus);
    }

    public boolean isUsed() {
        return isUsed;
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
     * Null-tolerant summary used by toString, listing the content id and the three title variants;
     * a null item prints as "null".
     */
    public static String toString(IBasicCPUAggregation data) {
        if(data != null){
            return "IBasicCPUAggregation{" +
                    "contentId=" + data.getContentId() +
                    ", title=" + data.getTitle() +
                    ", longTitle=" + data.getLongTitle() +
                    ", shortTitle=" + data.getShortTitle() +
                    '}';
        }else{
            return "null";
        }
    }
}
