/*
 * Base card for feed items, serialized with the shared SmartInfoStream.GSON through toJson. Fields
 * use short JSON keys, and className is filled from getClass() when an object is built, so a
 * NewsCardItemAd stores "NewsCardItemAd" and the stored JSON records the subclass. The owning
 * ChannelBean and the from-cache flag are transient, so serialization drops them and they must be
 * set again on cards that are read back.
 */
package com.zz.app.todayNews.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 信息流卡片数据JavaBean
 *
 */
public class NewsCardItem implements Serializable {
    /**
     * 底部
     */
    public static final int ITEM_TYPE_FOOTER = 14;
    /**
     * 信息流
     */
    public static final int ITEM_TYPE_INFOSTREAM = 13;
    public static final String SerializedName_accessCp = "ac";
    public static final String SerializedName_className = "className";
    public static final String SerializedName_display = "d";
    public static final String SerializedName_timeStamp = "timeStamp";
    private transient ChannelBean channelBean;
    /**
     * 数据子类型
     */
    @SerializedName("dataType")
    protected int dataType;
    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;
    /**
     * 对象缓存时间
     */
    @SerializedName(SerializedName_timeStamp)
    protected long timeStamp = 0;
    /**
     * 来自缓存
     */
    protected transient boolean isFromCache = false;
    /*
     * 类名，方便存储
     */
    @SerializedName(SerializedName_className)
    protected String className = getClass().getSimpleName();

    /**
     * Logs each element's toString as its own line under the given tag; nothing is logged when
     * CommonUtils.isEmpty reports the list empty.
     */
    public static void print(String tag, List list) {
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DebugLogUtil.d(tag, list.get(i).toString());
            }
        }
    }

    public static NewsCardItem fromJson() {
        return null;
    }
    /**
     * 获取所属频道
     */
    public final ChannelBean getChannelBean() {
        return channelBean;
    }
    public String getClassName() {
        return className;
    }
    /**
     * 用来做 item子类型
     */
    public int getDataType() {
        return dataType;
    }
    /**
     * ITEM 数据的视图类型,用来决定widget的布局
     */
    public final int getItemViewType() {
        return itemViewType;
    }
    public long getTimeStamp() {
        return timeStamp;
    }
    public boolean isFromCache() {
        return isFromCache;
    }
    public final void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
    public final void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Any exception from Gson is swallowed and null is returned, so callers have to handle a null
     * result.
     */
    public String toJson() {
        try {
            return SmartInfoStream.GSON.toJson(this);
        } catch (Exception ignored) {

        }

        return null;
    }
}
