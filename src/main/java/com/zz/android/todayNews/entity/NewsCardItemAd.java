/*
 * Feed item that marks an ad slot: it reports itself as an ad place and keeps the ad id and the
 * slot index, which is serialized as "index". It hands impression handling to
 * InfoStreamPresenterImpl, using the view's own Context.
 */
package com.zz.android.todayNews.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zz.android.todayNews.newscard.presenter.InfoStreamPresenterImpl;

/**
 * 新闻流 广告卡片bean
 */
public class NewsCardItemAd extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();

    @SerializedName("index")
    private int mIndex;
    private String adId;

    public String getAdId() {
        return adId;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        // Fixed display code; NewsEntry returns -22 and NewsItemTopic -23, so the three card kinds
        // stay distinct.
        return -21;
    }

    @Override
    public void handleNewsImpression(View view) {
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public boolean isAdPlace() {
        return true;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public String toString() {
        return "NewsCardItemAd{" + "mIndex=" + mIndex + ", adId='" + adId + '\'' + '}';
    }
}
