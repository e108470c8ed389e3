/*
 * Base for feed card items. It holds the Gson-serialized fields every card shares (runtime class
 * name, timestamp, data type, view type). It also holds two transient fields, the source
 * ChannelBean and a from-cache flag, which are left out of Java serialization and, by Gson's
 * default, out of JSON. toJson writes the item with the shared SmartInfoStream.GSON instance.
 */
package com.zalriren.android.todayNews.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片的基类
 */
public class NewsCardItem implements Serializable {
    public static final String SerializedName_className = "className";
    public static final String SerializedName_timeStamp = "timeStamp";

    public static final String SerializedName_display = "d"; // 展示策略
    public static final String SerializedName_accessCp = "ac"; // 根据权重竞价后的Accesscp
    public static final int ITEM_TYPE_INFOSTREAM = 13;
    public static final int ITEM_TYPE_FOOTER = 14;

    private transient ChannelBean channelBean;
    /**
     * Set from getClass at construction, so each subclass records its own simple name, for example
     * NewsEntry.
     */
    @SerializedName(SerializedName_className)
    protected String className = getClass().getSimpleName();
    @SerializedName(SerializedName_timeStamp)
    protected long timeStamp = 0L; // 时间
    @SerializedName("dataType")
    protected int dataType;

    protected transient boolean isFromCache = false;
    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;

    public static NewsCardItem fromJson() {
        NewsCardItem item = null;
        return item;
    }

    /**
     * Logs each element's toString under the given tag and does nothing when CommonUtils.isEmpty
     * reports the list empty. A null element throws NullPointerException.
     */
    public static void print(String tag, List list) {
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DebugLogUtil.d(tag, list.get(i).toString());
            }
        }
    }

    public final ChannelBean getChannelBean() {
        return channelBean;
    }

    public String getClassName() {
        return className;
    }

    public int getDataType() {
        return dataType;
    }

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
     * Any exception from Gson is swallowed and null is returned, so callers must handle a null
     * result.
     */
    public String toJson() {
        try {
            return SmartInfoStream.GSON.toJson(this);
        } catch (Exception exception) {
            return null;
        }
    }
}
