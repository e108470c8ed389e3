/*
 * Holds one feed channel's settings (id, name, sort position, ad slot ids, video playback and
 * layout flags, topic switches) together with an ordered list of weighted child ChannelBean
 * sources. Type checks such as isBDChannel or isLocalChannel look only at the first child, and
 * several of them report false for native content. getNextDataSourceByWeight decays each child's
 * weight by its request count and returns the children strongest first. recordChildChannelCount
 * raises that count after a request, so calling the two in turn spreads requests across the
 * children. getNextTTContentId cycles through a list of content ids using a counter kept in this
 * object.
 */
package com.zalriren.android.todayNews.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.android.todayNews.LocationManager;
import com.zalriren.android.todayNews.baiducpu.CpuChannel;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 信息流频道，当一个频道下有多个子频道时（分权重）即为多频道
 */
public class MultiChannel implements Serializable {

    public static final String TAG = "InfoStreamChannelBean";

    // 视频标题外部宽度：适配屏幕
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 0x2;
    // 视频标题外部宽度：适应内容
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 0x1;
    // 视频标题内部宽度：适配屏幕
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 0x4;
    // 视频标题内部宽度：适应内容
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 0x3;
    private String mChannelId; // 频道id
    private String mChannelName; // 频道名称
    /**
     * Starts at -1 until setSort runs; isSameChannel compares it, so two channels that were never
     * sorted match on this field.
     */
    private int mSort=-1; // 频道位置
    private String mPositionId; // 默认位置
    private List<Integer> mListAdPositionIds; // 信息流广告位
    private String mListAdId; // 信息流广告ID
    private String mInterstitialAdId; // 插屏广告id
    private boolean mIsNativeContent; // 是不是原生的content
    private int mDirectPlay; // 是否直接播放，1 表示直接播放
    private boolean mIsAutoPlayVideo; // 频道下的视频是否自动播放
    private List<ChannelBean> mChildChannels; // 子频道列表
    private boolean baiduMixed; // 是否百度混合竞价
    private String baiduMixedWeight; // 百度混排频道竞价主权重
    private int baiduMixedDefRate; // 百度混排频道主权重默认下降率
    private List<Integer> mJjApiNewsIndex; // 加计API竞价新闻要插入的位置
    private String mVideoBottomAdId;

    /**
     * Defaults to external title width, wrap content (1). setVideoLayoutStyle stores any int, and
     * isValidVideoLayoutStyle is the check for the four known values.
     */
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;

    /**
     * Counts calls to getNextTTContentId. It only grows and is reduced modulo the list size when
     * read, so replacing the id list continues the cycle from the same count.
     */
    private int mLastEntryIndex = 0; // 用于内容池的入口ContentId获取
    private List<Long> mTTContentIds = null;

    private boolean topicEnable = false; // 话题开关
    private boolean topicAggEnable = false; // 话题聚合开关

    /**
     * Delegates to the first child and returns false when there are no children; unlike
     * isBDChannel it does not check mIsNativeContent.
     */
    public boolean isTTDramaChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTDramaChannel();
        }
        return false;
    }

    public static final int ACCESS_TYPE_API = 0,
            ACCESS_TYPE_SDK = 1;

    /**
     * The non-null defaults let getName, getId and isSameChannel's equals calls work before any
     * setter runs. The child list starts empty, so addChannel must run before any first-child
     * lookup.
     */
    public MultiChannel() {
        mChannelId = "";
        mChannelName = "";
        mPositionId = "default";
        mChildChannels = new ArrayList<>();
    }

    /**
     * True only for the four style constants, that is the values 1 to 4; for example 0 or 5
     * returns false.
     */
    public static boolean isValidVideoLayoutStyle(int style) {
        if (style == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT
                || style == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN
                || style == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT
                || style == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN) {
            return true;
        }
        return false;
    }

    public void addChannel(ChannelBean channel) {
        mChildChannels.add(channel);
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public void setBaiduMixedDefRate(int baiduMixedDefRate) {
        this.baiduMixedDefRate = baiduMixedDefRate;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    /**
     * Returns a value only for a local channel (see isLocalChannel): the located city name, or the
     * fixed fallback label when no city is known. Any other channel gives null.
     */
    @Nullable
    public String getCity() {
        if (isLocalChannel()) {
            String city = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(city)) {
                city = "本地";
            }
            return city;
        }
        return null;
    }

    /**
     * Requires at least one child, because List.get(0) on an empty list throws
     * IndexOutOfBoundsException. isHotWordChannel, isLocalChannel, getCity and getPageTitle all
     * reach this call without a size check.
     */
    public ChannelBean getFirstChannel() {
        return mChildChannels.get(0);
    }

    public String getId() {
        return mChannelId;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return mInterstitialAdId;
    }

    public List<Integer> getJjApiNewsIndex() {
        return mJjApiNewsIndex;
    }

    @Nullable
    public String getListADPlaceId() {
        return mListAdId;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return mListAdPositionIds;
    }

    public String getName() {
        return mChannelName;
    }

    /**
     * 按照权重下降率进行拉取下一个数据源
     *
     * @return List<ChannelBean> 按权重由大到小入队
     */
    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    /**
     * Round-robin over mTTContentIds: with ids [a, b, c] and mLastEntryIndex 4, index is 4 % 3 =
     * 1, so b is returned and the counter becomes 5. Returns 0 and leaves the counter unchanged
     * when CommonUtils.isEmpty reports the list empty.
     */
    public long getNextTTContentId() {
        long contentId = 0;

        if (!CommonUtils.isEmpty(mTTContentIds)) {
            int index = mLastEntryIndex % mTTContentIds.size();
            contentId = mTTContentIds.get(index);
            mLastEntryIndex++;
        }

        return contentId;
    }

    /**
     * For a local channel with a known city, the title is the city name; otherwise it is the
     * channel name. Unlike getCity, it does not fall back to the fixed label.
     */
    public String getPageTitle() {
        String pageTitle = mChannelName;
        if (isLocalChannel()) {
            String city = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(city)) {
                pageTitle = city;
            }
        }

        return pageTitle;
    }

    public String getPositionId() {
        return mPositionId;
    }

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
     * True as soon as any child has API access type; false when there are no children.
     */
    public boolean hasJiApiChannel() {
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

    public void setAutoPlayVideo(boolean isAutoPlayVideo) {
        mIsAutoPlayVideo = isAutoPlayVideo;
    }

    /**
     * Native-content channels and channels without children are never BD channels; otherwise the
     * first child decides.
     */
    public boolean isBDChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBDChannel();
        } else {
            return false;
        }
    }

    public boolean isBaiduMixed() {
        return baiduMixed;
    }

    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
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
     * Only the exact value 1 means direct play; 0, 2 or negative values do not.
     */
    public boolean isDirPlayChannel() {
        return mDirectPlay == 1;
    }

    /**
     * True when the first child passes isBdCpuNativeChannel and its SDK channel id equals
     * CpuChannel.CHANNEL_HOT. The id string is parsed with 0 as CommonUtils.parseInt's default.
     */
    public boolean isHotWordChannel() {
        ChannelBean channelBean = getFirstChannel();
        boolean isHot = false;
        if (channelBean.isBdCpuNativeChannel()) {
            int sdkChannelId = CommonUtils.parseInt(channelBean.getSdkChannelId(), 0);
            isHot = sdkChannelId == CpuChannel.CHANNEL_HOT.getValue();
        }
        return isHot;
    }

    public boolean isLocalChannel() {
        ChannelBean channelBean = getFirstChannel();
        boolean isLocal = false;
        if (channelBean.isBdCpuNativeChannel()) {
            int sdkChannelId = CommonUtils.parseInt(channelBean.getSdkChannelId(), 0);
            isLocal = sdkChannelId == CpuChannel.CHANNEL_LOCAL.getValue();
        }
        return isLocal;
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }

    /**
     * Equal when id, name and sort all match; child channels, ad ids and flags are not compared.
     * Throws NullPointerException if this channel's own id or name was set to null.
     */
    public boolean isSameChannel(MultiChannel channel) {
        if (!mChannelId.equals(channel.getId()) || !mChannelName.equals(channel.getName()) || mSort != channel.getSort()) {
            return false;
        }

        return true;
    }

    public boolean isTTNewsContentChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNewsContentChannel();
        }
        return false;
    }

    public boolean isTTNovelChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNovelChannel();
        } else {
            return false;
        }
    }

    public boolean isTTSmallVideoChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTSmallVideoChannel();
        } else {
            return false;
        }
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }

    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable;
    }

    public boolean isTopicEnable() {
        return topicEnable;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    /**
     * 记录频道拉取次数
     */
    public void recordChildChannelCount(Context context, ChannelBean channelBean) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + channelBean);
        // Raising reqCount lowers this child's decayed weight on the next
        // getNextDataSourceByWeight call whenever its coefficient is below 100, which moves it
        // down the order.
        channelBean.setReqCount(channelBean.getReqCount() + 1);
    }

    public void setDirectPlay(int directPlay) {
        mDirectPlay = directPlay;
    }

    public void setId(String id) {
        mChannelId = id;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        mInterstitialAdId = interstitialADPlaceId;
    }

    public void setJjApiNewsIndex(List<Integer> jjApiNewsIndex) {
        mJjApiNewsIndex = jjApiNewsIndex;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        mListAdId = listADPlaceId;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        mListAdPositionIds = listADPositionIds;
    }

    public void setName(String name) {
        mChannelName = name;
    }

    public void setNativeContent(boolean nativeContent) {
        mIsNativeContent = nativeContent;
    }

    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setTTContentIds(List<Long> ttContentIds) {
        mTTContentIds = ttContentIds;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        mVideoBottomAdId = videoBottomAdId;
    }

    /**
     * Stores the value unchecked, so pass it through isValidVideoLayoutStyle first when it comes
     * from outside.
     */
    public void setVideoLayoutStyle(int videoLayoutStyle) {
        mVideoLayoutStyle = videoLayoutStyle;
    }

    /**
     * Prints id, name, sort, position id, ad ids, the direct-play flag and the children; weights
     * and topic settings are left out.
     */
    public String toString() {
        return MultiChannel.class.getSimpleName()
                + " { id=" + mChannelId
                + " name=" + mChannelName
                + " sort=" + mSort
                + " positionId=" + mPositionId
                + " listADPositionIds=" + mListAdPositionIds
                + " listADPlaceId=" + mListAdId
                + " interstitialADPlaceId=" + mInterstitialAdId
                + " directPlay=" + mDirectPlay
                + " mChildChannels=" + mChildChannels
                + " } ";
    }

    /**
     * Passing true keeps only children with API access type; false keeps all of them. Either way
     * every child's final weight is recomputed and stored, and an empty list comes back when
     * nothing qualifies.
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean isReqApi) {
        int size = mChildChannels.size();
        List<ChannelBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ChannelBean channelBean = mChildChannels.get(i);
            int requestCount = channelBean.getReqCount();
            // finalWeight = weight * (coefficient / 100) ^ reqCount. For example, weight 100,
            // coefficient 80 and two past requests give 100 * 0.8 * 0.8 = 64. A child with no
            // requests keeps its full weight, because anything to the power 0 is 1.
            double ratioWeight = channelBean.getWeight() * Math.pow(channelBean.getWeightCoefficient() / 100f, requestCount); // 权重系数基于100%
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + channelBean + ", count:" + requestCount + ", value:" + ratioWeight);
            // Written before the filter, so children dropped by isReqApi still get their weight
            // refreshed.
            channelBean.setFinalWeight(ratioWeight); // 更新按比例衰减后的权重值
            if (isReqApi) {
                if (channelBean.isAccessTypeApi()) {
                    list.add(channelBean);
                }
            } else {
                list.add(channelBean);
            }
        }
        // Sorts the highest final weight first. Collections.sort is stable, so children with equal
        // weight keep their order in mChildChannels.
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean u1, ChannelBean u2) {
                    return Double.compare(u2.getFinalWeight(), u1.getFinalWeight());
                }
            });
        }

        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + list);

        return list;
    }


}
