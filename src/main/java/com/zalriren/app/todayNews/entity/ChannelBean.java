package com.zalriren.app.todayNews.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One content source of a channel, as the channel list answer gives it (see the sample JSON in
 * network/InfoStreamChannelGetService). Entries with the same position id and channel id are the
 * sources of one MultiChannel. The source's kind follows from its access cp ("ac") and its cp key
 * ("cp").
 */
public class ChannelBean implements Serializable {

    /**
     * Access cp of Baidu's content union (CPU) items, drawn by the library itself.
     */
    private static final int ACCESS_CP_BAIDU_CPU = 34;

    private static final String CP_KEY_BAIDU_CPU = "baidu-yuansheng";
    private static final String CP_KEY_BAIDU_CPU_VIDEO = "baidu-shipin";
    private static final String CP_KEY_BAIDU_CPU_NOVEL = "baidu-xiaoshuo";
    private static final String CP_KEY_BAIDU_VIDEO_SDK = "baidu-video";
    private static final String CP_KEY_TT_SMALL_VIDEO = "chuanshanjia-xiaoshipin";
    private static final String CP_KEY_TT_VIDEO = "chuanshanjia-shipin";
    private static final String CP_KEY_TT_IMG_TXT = "chuanshanjia-tuwen";
    private static final String CP_KEY_TT_DRAMA = "chuanshanjia-drama";
    private static final String CP_KEY_TT_NOVEL = "chuanshanjia-xiaoshuo";
    private static final String CP_KEY_YILAN = "elad";

    @SerializedName("i")
    private String id;
    @SerializedName("n")
    private String name;
    @SerializedName("pid")
    private String positionId;
    /**
     * Tab order, ascending.
     */
    @SerializedName("s")
    private int sort;
    /**
     * Content provider key, such as "baidu-yuansheng" or "chuanshanjia-drama".
     */
    @SerializedName("cp")
    private String cpKey;
    /**
     * Content provider id, sent back with list requests ("ac").
     */
    @SerializedName("ac")
    private int accessCp;
    /**
     * MultiChannel.ACCESS_TYPE_API (0): news from the news API; ACCESS_TYPE_SDK (1): from an SDK.
     */
    @SerializedName("at")
    private int accessType;
    /**
     * The provider's own channel id, such as Baidu's 1022.
     */
    @SerializedName("sci")
    private String sdkChannelId;
    /**
     * Base weight among the sources of one channel.
     */
    @SerializedName("w")
    private float weight;
    /**
     * Percent the weight keeps per request already made, such as 90.
     */
    @SerializedName("wc")
    private float weightCoefficient;
    @SerializedName("la")
    private String listADPlaceId;
    @SerializedName("lar")
    private List<Integer> listADPositionIds;
    @SerializedName("ia")
    private String interstitialADPlaceId;
    @SerializedName("vba")
    private String videoBottomAdId;
    /**
     * 1: videos play in the list.
     */
    @SerializedName("dp")
    private int directPlay;
    /**
     * MultiChannel.VIDEO_TITLE_*.
     */
    @SerializedName("vs")
    private int videoLayoutStyle;
    /**
     * 1: videos start by themselves.
     */
    @SerializedName("apv")
    private int autoPlayVideo;
    /**
     * 1: only videos are shown.
     */
    @SerializedName("vol")
    private int onlyVideo;
    /**
     * 1: Baidu's picture and video channels are mixed into this one.
     */
    @SerializedName("bam")
    private int baiduMixed;
    @SerializedName("bamr")
    private int baiduMixedDefRate;
    @SerializedName("bamw")
    private String baiduMixedWeight;
    /**
     * Positions where news of the news API are mixed into a Baidu list.
     */
    @SerializedName("acr")
    private List<Integer> jjApiNewsIndex;
    /**
     * 1: hot-word topics are shown in the list.
     */
    @SerializedName("tp")
    private int topicEnable;
    /**
     * 1: topics are aggregated.
     */
    @SerializedName("tpa")
    private int topicAggEnable;
    /**
     * A content SDK's entry shown inside the list.
     */
    @SerializedName("ic")
    private EntryContent entryContent;
    /**
     * The SDK's app keys.
     */
    @SerializedName("pms")
    private SDKBean sdkBean;

    /**
     * Requests made for this source since the count was reset; also the next page to ask for.
     */
    private transient int reqCount;
    private transient double finalWeight;
    private transient String hotWord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCpKey() {
        return cpKey;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public float getWeight() {
        return weight;
    }

    public float getWeightCoefficient() {
        return weightCoefficient;
    }

    public String getListADPlaceId() {
        return listADPlaceId;
    }

    public void setListADPlaceId(String listADPlaceId) {
        this.listADPlaceId = listADPlaceId;
    }

    public List<Integer> getListADPositionIds() {
        return listADPositionIds;
    }

    public void setListADPositionIds(List<Integer> listADPositionIds) {
        this.listADPositionIds = listADPositionIds;
    }

    /**
     * Whether Baidu's picture and video channels are mixed into this one.
     */
    public boolean getBaiduMixed() {
        return baiduMixed == 1;
    }

    public void setBaiduMixed(int baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable ? 1 : 0;
    }

    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable ? 1 : 0;
    }

    public EntryContent getEntryContent() {
        return entryContent;
    }

    /**
     * Never null: a source without SDK keys gives empty ones.
     */
    public SDKBean getSDKBean() {
        if (sdkBean == null) {
            sdkBean = new SDKBean();
        }
        return sdkBean;
    }

    public int getReqCount() {
        return reqCount;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    /**
     * The page to ask the news API for: one more with every request made for this source.
     */
    public int getPage() {
        return reqCount;
    }

    public double getFinalWeight() {
        return finalWeight;
    }

    public void setFinalWeight(double finalWeight) {
        this.finalWeight = finalWeight;
    }

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public boolean isAccessTypeApi() {
        return accessType == MultiChannel.ACCESS_TYPE_API;
    }

    public boolean isOnlyVideo() {
        return onlyVideo == 1;
    }

    /**
     * Baidu content union items drawn by the library (also the channels the code builds itself
     * with access cp 34 and no cp key).
     */
    public boolean isBdCpuNativeChannel() {
        return accessCp == ACCESS_CP_BAIDU_CPU && (TextUtils.isEmpty(cpKey) || CP_KEY_BAIDU_CPU.equals(cpKey));
    }

    public boolean isBdCpuVideoChannel() {
        return CP_KEY_BAIDU_CPU_VIDEO.equals(cpKey);
    }

    public boolean isBdCpuNovelChannel() {
        return CP_KEY_BAIDU_CPU_NOVEL.equals(cpKey);
    }

    /**
     * Baidu's video SDK.
     */
    public boolean isBDChannel() {
        return CP_KEY_BAIDU_VIDEO_SDK.equals(cpKey);
    }

    /**
     * The Baidu local channel: news of the device's city.
     */
    public boolean isLocalChannel() {
        return isBdCpuNativeChannel() && CommonUtils.parseInt(sdkChannelId, 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    public boolean isTTSmallVideoChannel() {
        return CP_KEY_TT_SMALL_VIDEO.equals(cpKey);
    }

    public boolean isTTNewsContentChannel() {
        return CP_KEY_TT_VIDEO.equals(cpKey) || CP_KEY_TT_IMG_TXT.equals(cpKey);
    }

    public boolean isTTDramaChannel() {
        return CP_KEY_TT_DRAMA.equals(cpKey);
    }

    public boolean isTTNovelChannel() {
        return CP_KEY_TT_NOVEL.equals(cpKey);
    }

    public boolean isYilanChannel() {
        return CP_KEY_YILAN.equals(cpKey);
    }

    /**
     * A new MultiChannel with this source's channel-level settings and this source as its first
     * child.
     */
    MultiChannel newMultiChannel() {
        MultiChannel channel = new MultiChannel();
        channel.setId(id);
        channel.setName(name);
        channel.setPositionId(positionId);
        channel.setSort(sort);
        channel.setListADPlaceId(listADPlaceId);
        channel.setListADPositionIds(listADPositionIds);
        channel.setInterstitialADPlaceId(interstitialADPlaceId);
        channel.setVideoBottomAdId(videoBottomAdId);
        channel.setDirectPlay(directPlay);
        if (MultiChannel.isValidVideoLayoutStyle(videoLayoutStyle)) {
            channel.setVideoLayoutStyle(videoLayoutStyle);
        }
        channel.setAutoPlayVideo(autoPlayVideo == 1);
        // Content the library draws itself: news of the news API and Baidu union items.
        channel.setNativeContent(isAccessTypeApi() || isBdCpuNativeChannel());
        channel.setBaiduMixed(baiduMixed == 1);
        channel.setBaiduMixedDefRate(baiduMixedDefRate);
        channel.setBaiduMixedWeight(baiduMixedWeight);
        channel.setJjApiNewsIndex(jjApiNewsIndex);
        channel.setTopicEnable(topicEnable == 1);
        channel.setTopicAggEnable(topicAggEnable == 1);
        if (entryContent != null) {
            long contentId = entryContent.getContentId();
            if (contentId != 0) {
                List<Long> contentIds = new ArrayList<>();
                contentIds.add(contentId);
                channel.setTTContentIds(contentIds);
            }
        }
        channel.addChannel(this);
        return channel;
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", positionId='" + positionId + '\'' +
                ", cpKey='" + cpKey + '\'' +
                ", accessCp=" + accessCp +
                ", accessType=" + accessType +
                ", sdkChannelId='" + sdkChannelId + '\'' +
                ", weight=" + weight +
                ", weightCoefficient=" + weightCoefficient +
                ", reqCount=" + reqCount +
                '}';
    }

    /**
     * A content SDK's entry inside the list, such as a Pangolin small-video card.
     */
    public static class EntryContent implements Serializable {
        @SerializedName("appId")
        private String appId;
        /**
         * The SDK, such as "chuanshanjia".
         */
        @SerializedName("cp")
        private String cp;
        /**
         * The SDK's content position id.
         */
        @SerializedName("ctnId")
        private String ctnId;

        public String getAppId() {
            return appId;
        }

        public String getCp() {
            return cp;
        }

        long getContentId() {
            try {
                return TextUtils.isEmpty(ctnId) ? 0 : Long.parseLong(ctnId.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * App keys of the content SDKs.
     */
    public static class SDKBean implements Serializable {
        /**
         * Baidu content union app id.
         */
        @SerializedName("appSid")
        private String appSid;
        /**
         * Baidu content union sub-channel id.
         */
        @SerializedName("ccn")
        private String bdSubChannelId;
        /**
         * Pangolin app id.
         */
        @SerializedName("TTAppId")
        private String TTAppId;
        /**
         * Baidu video SDK keys.
         */
        @SerializedName("appid")
        private String appid;
        @SerializedName("ak")
        private String ak;
        @SerializedName("sk")
        private String sk;

        public String getAppSid() {
            return appSid;
        }

        public String getBdSubChannelId() {
            return bdSubChannelId;
        }

        public String getTTAppId() {
            return TTAppId;
        }

        public String getAppid() {
            return appid;
        }

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }
    }
}
