/*
 * Feed card that marks an ad slot: it reports the infostream data type, a fixed display value of
 * -21 and isAdPlace true, keeps an ad id and a slot index serialized as "index", and hands
 * impression handling to InfoStreamPresenterImpl.
 */
package com.zz.app.todayNews.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zz.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;

/**
 * 信息流中的广告位
 */

public class NewsCardItemAd extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();
    private String adId;
    @SerializedName("index")
    private int mIndex;

    public String getAdId() {
        return adId;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public int getDataType() {
        return NewsCardItem.ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    @Override
    public void handleNewsImpression(View exposeView) {
        // The exposed view supplies both the Context and the view that are passed to the
        // presenter.
        InfoStreamPresenterImpl.handleNewsImpression(exposeView.getContext(), exposeView, this);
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
        return "NewsCardItemAd{" +
                "mIndex=" + mIndex +
                ", adId='" + adId + '\'' +
                '}';
    }
}
