/*
 * Holds one feed channel: its identity (id, name, sort), ad placement settings, video and topic
 * flags, and an ordered list of child ChannelBean data sources. Most type checks, such as
 * isLocalChannel, isTTDramaChannel or isBDChannel, look only at the first child, so the order of
 * addChannel calls decides the channel's kind. Source selection works as a loop between two
 * methods: getNextDataSourceByWeight ranks children by a weight that decays with each child's
 * request count, and recordChildChannelCount raises that count, which lowers the child in the next
 * ranking. Local channels take their shown title from the current city in LocationManager.
 */
package com.zz.app.todayNews.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.app.todayNews.LocationManager;
import com.zz.app.todayNews.baiducpu.CpuChannel;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 多渠道信息流数据
 */
public class MultiChannel implements Serializable {
    /**
     * Tag passed to every DebugLogUtil call in this class.
     */
    public static final String TAG = "InfoStreamChannelBean";
    /** API 数据  */
    public static final int ACCESS_TYPE_API = 0;
    /** SDK 数据 */
    public static final int ACCESS_TYPE_SDK = 1;
    /** 视频标题在外部，宽度占满屏幕 */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;
    /** 视频标题在外部，宽度自适应 */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;
    /** 视频标题在内部，宽度占满屏幕 */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;
    /** 视频标题在内部，宽度自适应 */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;
    // mChannelId, channelName, channelSort 是用来标识本地的频道信息
    /**
     * 频道标识
     */
    private String mChannelId = "";
    /**
     * 频道名称
     */
    private String mChannelName = "";
    /**
     * 广告位标识
     */
    private String mPositionId = "default";
/**
     * 频道排序
     */
    private int mSort = -1;
    /**
     * Starts as one of the four VIDEO_TITLE_* values, but setVideoLayoutStyle stores any int
     * without checking; isValidVideoLayoutStyle accepts only the values 1 to 4.
     */
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;
    /**
     * Raw flag: isDirPlayChannel treats only the value 1 as direct play, so the default 0, or 2,
     * or any other value means no direct play.
     */
    private int mDirectPlay;
    /**
     * Cursor shared by successive getNextTTContentId calls; it only grows, and the modulo there
     * maps it onto the list's current size.
     */
    private int mLastEntryIndex = 0;
    /**
     * When true, isBDChannel, isBdCpuNovelChannel, isBdCpuVideoChannel and isTTNovelChannel return
     * false without looking at the children; the other TT checks ignore this flag.
     */
    private boolean mIsNativeContent;
    private boolean mIsAutoPlayVideo;
    /**
     * Null until setTTContentIds is called; getNextTTContentId returns 0 while it is null or
     * empty.
     */
    private List<Long> mTTContentIds = null;
    /**
     * Child data sources in insertion order; index 0 is the child that every first-child type
     * check consults, and getNextDataSourceByWeight sorts a new list, so this order is never
     * changed by ranking.
     */
    private List<ChannelBean> mChildChannels = new ArrayList<>();
    /**
     * 信息流广告插入的位置列表
     */
    private List<Integer> mListAdPositionIds;
    /**
     * 是否支持话题
     */
    private boolean topicEnable;
    /**
     * 是否支持话题聚合
     */
    private boolean topicAggEnable;
    /**
     * 百度CPU 混合开关，默认：false。 关闭
     */
    private boolean baiduMixed = false;
    /**
     * 百度CPU 混合默认比例
     */
    private int baiduMixedDefRate;
    /**
     * 百度CPU 混合比例
     */
    private String baiduMixedWeight;
    /**
     * 聚聚 api 插入信息流的索引
     */
    private List<Integer> mJjApiNewsIndex;
    private String mVideoBottomAdId;
    private String mListAdId;
    private String mInterstitialAdId;

    /**
     * Appends without checking for null or duplicates; the same bean added twice is ranked twice
     * and shares one request count.
     */
    public void addChannel(ChannelBean channelBean) {
        mChildChannels.add(channelBean);
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }
    /**
     * 获取频道数量
     */
    public int getChannelSize() {
        return mChildChannels.size();
    }

    /*
     * 获取城市名称
     */
    @Nullable
    public String getCity() {
        // Only a local channel has a city, meaning its first child passes isBdCpuNativeChannel
        // with an SDK id equal to CHANNEL_LOCAL; an unknown location yields the literal "本地", and
        // non-local channels get null.
        if (isLocalChannel()) {
            String cityName = LocationManager.getInstance().getCityName();
            return TextUtils.isEmpty(cityName) ? "本地" : cityName;
        }
        return null;
    }
    /**
     * 获取第一个子频道数据
     */
    public ChannelBean getFirstChannel() {
        // Throws IndexOutOfBoundsException when no child channel has been added. isHotWordChannel
        // calls this without a size check, so it throws too.
        return mChildChannels.get(0);
    }
    /**
     * 获取频道标识
     */
    public String getId() {
        return mChannelId;
    }
    /**
     * 获取本地定制插屏广告位ID
     */
    @Nullable
    public String getInterstitialADPlaceId() {
        return mInterstitialAdId;
    }

    public List<Integer> getJjApiNewsIndex() {
        return mJjApiNewsIndex;
    }
    /**
     * 获取本地定制广告位ID
     */
    @Nullable
    public String getListADPlaceId() {
        return mListAdId;
    }
    /**
     *
     * 获取本地定制信息流广告插入的位置列表
     */
    @Nullable
    public List<Integer> getListADPositionIds() {
        return mListAdPositionIds;
    }
    /**
     * 获取频道名称
     */
    public String getName() {
        return mChannelName;
    }
    /**
     * 按权重获取子频道
     */
    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    public long getNextTTContentId() {
        if (CommonUtils.isEmpty(mTTContentIds)) {
            return 0;
        }

        // Round-robin over mTTContentIds: with three ids and the cursor at 4, the index is 4 % 3 =
        // 1, so the second id is returned and the cursor moves to 5. The size is read on each
        // call, so the list may be replaced between calls.
        int index =  mLastEntryIndex % mTTContentIds.size();
        mLastEntryIndex++;
        return mTTContentIds.get(index);
    }

    /**
     * 获取标题
     */
    public String getPageTitle() {
        // Unlike getCity, an unknown location falls back to the channel name instead of a fixed
        // word, and non-local channels always get the name.
        if (isLocalChannel()) {
            String cityName = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                return cityName;
            }
        }
        return mChannelName;
    }
    /**
     * 获取本地频道对应来源渠道定制广告位id
     */
    public String getPositionId() {
        return mPositionId;
    }
    /**
     * 获取频道排序 index
     */
    public int getSort() {
        return mSort;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }
    @Nullable
    public String getVideoBottomAdId() {
        return mVideoBottomAdId;
    }
    public int getVideoLayoutStyle() {
        return mVideoLayoutStyle;
    }
    /**
     * 是否包含 API 接入的子频道
     */
    public boolean hasJiApiChannel() {
        // Returns true as soon as any child, not only the first, is API-accessed; with no children
        // it returns false.
        for (int i = 0; i < mChildChannels.size(); i++) {
            if (mChildChannels.get(i).isAccessTypeApi()) {
                return true;
            }
        }

        return false;
    }
    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }
    public boolean isBDChannel() {
        // Asks the first child only when the channel is not native content and has at least one
        // child; otherwise the answer is false.
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBDChannel();
        }
        return false;
    }
    /**
     * 百度CPU 混合频道
     */
    public boolean isBaiduMixed() {
        return baiduMixed;
    }
    public boolean isBdCpuNovelChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuNovelChannel();
        }

        return false;
    }
    public boolean isBdCpuVideoChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuVideoChannel();
        }

        return false;
    }
    /**
     * 是否直接播放
     */
    public boolean isDirPlayChannel() {
        return mDirectPlay == 1;
    }
    /**
     * 是否热点排行榜频道
     */
    public boolean isHotWordChannel() {
        // Same first-child test as isLocalChannel but against CHANNEL_HOT; parseInt is given 0 as
        // the fallback for an SDK id that does not parse.
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() &&
               CommonUtils.parseInt(channelBean.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }
    /**
     * 百度 CPU 本地频道
     */
    public boolean isLocalChannel() {
        // The size check keeps getFirstChannel from throwing, so an empty channel is simply not
        // local.
        if (getChannelSize() == 0) {
            return false;
        }
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() &&
               CommonUtils.parseInt(channelBean.getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }
    public boolean isSameChannel(MultiChannel info) {
        // Identity is the id, name and sort taken together; the same id with a different sort
        // counts as a different channel.
        return this.mChannelId.equals(info.getId()) &&
               this.mChannelName.equals(info.getName()) &&
               this.mSort == info.getSort();
    }
    public boolean isTTDramaChannel() {
        // Unlike the Baidu checks, the TT drama, news-content and small-video checks ignore
        // mIsNativeContent; only an empty child list makes them return false.
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTDramaChannel();
        }

        return false;
    }
    public boolean isTTNewsContentChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNewsContentChannel();
        }

        return false;
    }
    public boolean isTTNovelChannel() {
        // Like the Baidu checks, TT novel detection is skipped for native content.
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNovelChannel();
        }

        return false;
    }
    public boolean isTTSmallVideoChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTSmallVideoChannel();
        }

        return false;
    }
    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }
    public boolean isTopicEnable() {
        return topicEnable;
    }

    /**
     * Adds one to the child's request count; the next getNextDataSourceByWeight call raises its
     * decay exponent, so a child that is recorded again and again sinks in the ranking.
     */
    public void recordChildChannelCount(Context context, ChannelBean bean) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + bean);
        int count = bean.getReqCount();
        bean.setReqCount(count + 1);
    }
    public void setAutoPlayVideo(boolean isAutoPlayVideo) {
        mIsAutoPlayVideo = isAutoPlayVideo;
    }
    /**
     * 百度CPU 混合频道
     */
    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
    }
    public void setBaiduMixedDefRate(int baiduMixedDefRate) {
        this.baiduMixedDefRate = baiduMixedDefRate;
    }
    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
    }
    /**
     * 设置是否直接播放
     */
    public void setDirectPlay(int directPlay) {
        this.mDirectPlay = directPlay;
    }
    /**
     *
     * 设置频道标识
     */
    public void setId(String id) {
        this.mChannelId = id;
    }
    /**
     * 设置本地定制插屏广告位ID
     */
    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        this.mInterstitialAdId = interstitialADPlaceId;
    }
    public void setJjApiNewsIndex(List<Integer> jjApiNewsIndex) {
        mJjApiNewsIndex = jjApiNewsIndex;
    }

    /**
     * 设置本地定制广告位ID
     */
    public void setListADPlaceId(@Nullable String listADPlaceId) {
        this.mListAdId = listADPlaceId;
    }
    /**
     * 设置本地定制信息流广告插入的位置列表
     */
    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        this.mListAdPositionIds = listADPositionIds;
    }
    /**
     * 设置频道名称
     */
    public void setName(String name) {
        this.mChannelName = name;
    }
    /**
     * 是否原生内容
     */
    public void setNativeContent(boolean isNativeContent) {
        this.mIsNativeContent = isNativeContent;
    }

    /**
     * 设置本地频道对应来源渠道定制广告位id
     */
    public void setPositionId(String positionId) {
        this.mPositionId = positionId;
    }
    /**
     * 设置频道排序 index
     */
    public void setSort(int sort) {
        this.mSort = sort;
    }

    public void setTTContentIds(List<Long> ttContentIds) {
        mTTContentIds = ttContentIds;
    }
    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable;
    }
    /**
     * 设置是否支持话题
     */
    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }
    public void setVideoBottomAdId(String videoBottomAdId) {
        mVideoBottomAdId = videoBottomAdId;
    }
    public void setVideoLayoutStyle(int style) {
        mVideoLayoutStyle = style;
    }
    @Override
    public String toString() {
        return MultiChannel.class.getSimpleName() +
                " { id=" + mChannelId +
                " name=" + mChannelName +
                " sort=" + mSort +
                " positionId=" + mPositionId +
                " listADPositionIds=" + mListAdPositionIds +
                " listADPlaceId=" + mListAdId +
                " interstitialADPlaceId=" + mInterstitialAdId +
                " directPlay=" + mDirectPlay +
                " mChildChannels=" + mChildChannels +
                " } ";
    }

    /**
     * 按权重获取数据
     * @param apiOnly true：只返回 API 接入的子频道，false：返回全部子频道
     * @return 按最终权重从大到小排序的列表
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean apiOnly) {
        // Recomputes every child's final weight, even for children that apiOnly leaves out, so
        // each stored final weight matches the latest request count.
        int childSize = mChildChannels.size();
        List<ChannelBean> validChannels = new ArrayList<>();
        for (int i = 0; i < childSize; i++) {
            ChannelBean bean = mChildChannels.get(i);
            // finalWeight = weight × (coefficient/100)^reqCount: weight 100, coefficient 80 and
            // reqCount 2 give 100 × 0.8² = 64; reqCount 0 keeps the full weight, and a coefficient
            // of 100 turns decay off.
            int reqCount = bean.getReqCount();
            // 每请求一次，权重按系数衰减
            double wt = bean.getWeight() * Math.pow(bean.getWeightCoefficient() / 100f, reqCount);

            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + bean + ", count:" + reqCount + ", value:" + wt);
            bean.setFinalWeight(wt);
            if (apiOnly) {
                if (bean.isAccessTypeApi()) {
                    validChannels.add(bean);
                }
            } else {
                validChannels.add(bean);
            }
        }
        // Sorts by final weight, highest first; lists of zero or one entry skip the sort.
        // Collections.sort is stable, so children with equal final weight keep their insertion
        // order.
        if (validChannels.size() > 1) {
            Collections.sort(validChannels, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    return Double.compare(o2.getFinalWeight(), o1.getFinalWeight());
                }
            });
        }

        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + validChannels);
        return validChannels;
    }

    /**
     * Static check against the four layout constants, that is, the values 1 to 4.
     */
    public static boolean isValidVideoLayoutStyle(int style) {
        return style == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT ||
               style == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN ||
               style == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT ||
               style == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }
}
