/*
 * Base type for feed list items, serialized to JSON through the shared SmartInfoStream.GSON
 * instance. Each instance records its runtime class name, view type, data type and timestamp. The
 * channel it came from and a from-cache flag are kept only in memory. Subclasses override
 * getDataType to fix their type.
 */
package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻父类
 */
public class NewsCardItem implements Serializable {
    public static final String SerializedName_timeStamp = "timeStamp";
    public static final int ITEM_TYPE_INFOSTREAM = 0x00d;
    public static final int ITEM_TYPE_FOOTER = 0x00e;
    public static final String SerializedName_className = "className";
    public static final String SerializedName_display = "d";
    public static final String SerializedName_accessCp = "ac";
    /**
     * getClass() gives the runtime subclass, so a NewsEntry writes "NewsEntry" here, which matches
     * the subclasses' CLASS_NAME constants.
     */
    @SerializedName(SerializedName_className)
    protected String className = getClass().getSimpleName();
    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;
    @SerializedName(SerializedName_timeStamp)
    protected long timeStamp = 0;
    @SerializedName("dataType")
    protected int dataType;
    /**
     * Transient, so Java serialization skips it and a copy read back from a stream sees false.
     */
    protected transient boolean isFromCache = false;
    /**
     * Transient, so it is lost when the item goes through Java serialization and reads as null
     * afterwards.
     */
    private transient ChannelBean channelBean;

    public NewsCardItem() {
    }


    public final ChannelBean getChannelBean() {
        return channelBean;
    }

    public final void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public String getClassName() {
        return className;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public final int getItemViewType() {
        return itemViewType;
    }

    public final void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * Any exception thrown during serialization is swallowed and reported as a null result, so
     * callers must check for null.
     */
    public String toJson() {
        try {
            return SmartInfoStream.GSON.toJson(this);
        } catch (Exception e) {
            return null;
        }
    }

    public static NewsCardItem fromJson() {
        return null;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Takes a raw List and logs each element's toString; does nothing for a list that
     * CommonUtils.isEmpty reports as empty.
     */
    public static void print(String tag, List newsCardItem) {
        if (!CommonUtils.isEmpty(newsCardItem)) {
            for (int i = 0; i < newsCardItem.size(); i++) {
                DebugLogUtil.d(tag, newsCardItem.get(i).toString());
            }
        }
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
}
