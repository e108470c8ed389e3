/*
 * A feed item that marks an ad slot. It holds the ad placement id and the slot's index, reports
 * itself as an ad place, and passes impression handling to InfoStreamPresenterImpl with the view's
 * own context.
 */
package com.zalriren.app.todayNews.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;

/**
 * 信息流广告位实体类
 */
public class NewsCardItemAd extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();

    /**
     * Serialized under the key "index"; adId has no annotation and goes under its field name.
     */
    @SerializedName("index")
    private int mIndex;
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Fixed no matter what setDataType stored.
     */
    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    @Override
    public String toString() {
        return "NewsCardItemAd{" +
                "mIndex=" + mIndex +
                ", adId='" + adId + "'" +
                '}';
    }

    @Override
    public boolean isAdPlace() {
        return true;
    }

    @Override
    public void handleNewsImpression(View view) {
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

}
