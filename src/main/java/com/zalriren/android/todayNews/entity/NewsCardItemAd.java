/*
 * Feed item marking an ad slot. It carries an ad id and a serialized index, reports fixed data
 * type and display values, and forwards impressions to InfoStreamPresenterImpl.
 */
package com.zalriren.android.todayNews.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamPresenterImpl;

public class NewsCardItemAd extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();
    @SerializedName("index")
    private int mIndex;
    private String adId;

    public String getAdId() {
        return this.adId;
    }

    /**
     * Always 13, the same value as ITEM_TYPE_INFOSTREAM, whatever setDataType stored.
     */
    public int getDataType() {
        return 13;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    public int getIndex() {
        return this.mIndex;
    }

    /**
     * Reports this ad item's impression using the given view and that view's own Context.
     */
    public void handleNewsImpression(View view) {
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    public boolean isAdPlace() {
        return true;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public String toString() {
        return "NewsCardItemAd{mIndex=" + this.mIndex + ", adId='" + this.adId + '\'' + '}';
    }
}
