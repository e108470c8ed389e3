/*
 * Base record for one item in the news feed: it carries the item's view type, data type, timestamp
 * and runtime class name, and can turn itself into JSON through the shared SmartInfoStream.GSON
 * instance. The source channelBean and the from-cache flag are transient, so they live only in
 * memory and are skipped by both Java serialization and Gson.
 */
package com.zz.android.todayNews.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻流 独立单条视图 base
 */
public class NewsCardItem implements Serializable {

    /**
     * Data type codes; NewsCardItemAd and NewsEntry both return ITEM_TYPE_INFOSTREAM from
     * getDataType.
     */
    public static final int ITEM_TYPE_FOOTER = 14;
    public static final int ITEM_TYPE_INFOSTREAM = 13;

    public static final String SerializedName_accessCp = "ac";
    public static final String SerializedName_className = "className";
    public static final String SerializedName_display = "d";
    public static final String SerializedName_timeStamp = "timeStamp";
    @SerializedName(SerializedName_timeStamp)
    protected long timeStamp = 0;
    // 表示该ItemBean是否来自缓存数据
    protected transient boolean isFromCache = false;
    /**
     * 代表数据来自哪个渠道 设计为transient 即虽然实现serializable 但 不用附带到上报数据中
     */
    private transient ChannelBean channelBean;
    /**
     * Set at construction from the runtime class, so a NewsEntry instance records "NewsEntry"
     * rather than "NewsCardItem"; it is written to JSON under "className".
     */
    @SerializedName(SerializedName_className)
    protected String className = getClass().getSimpleName();
    @SerializedName("dataType")
    protected int dataType;
    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;

    public static NewsCardItem fromJson() {
        return null;
    }

    /**
     * Logs each element's toString under the given tag; an empty list logs nothing.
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

    /**
     * 设定在RecyclerView中的显示类型
     */
    public final void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String toJson() {
        // Any exception during serialization is swallowed and null is returned, so callers must
        // handle a null result.
        try {
            Gson gson = SmartInfoStream.GSON;
            return gson.toJson(this);
        } catch (Exception e) {
            return null;
        }
    }

}
