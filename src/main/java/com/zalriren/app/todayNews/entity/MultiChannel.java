/*
 * Holds one feed channel's configuration (id, name, sort order, ad placement ids, video layout and
 * feature flags) plus an ordered list of child ChannelBean data sources. Most type checks ask the
 * first child, so the list's order matters and several methods need at least one child added
 * through addChannel. getNextDataSourceByWeight ranks the children by a weight that shrinks as
 * each child's request count grows, and recordChildChannelCount raises that count. Calling them in
 * turn moves later loads onto sources that have been used less. getNextTTContentId keeps a mutable
 * cursor, so the object also carries state that changes while it is in use.
 */
package com.zalriren.app.todayNews.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.LocationManager;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiChannel implements Serializable {
    public static final String TAG = "InfoStreamChannelBean";

    /**
     * 视频标题独占一行，标题区域宽度为内容宽度
     */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;
    /**
     * 视频标题独占一行，标题区域宽度为屏幕宽度
     */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;
    /**
     * 视频标题在视频播放器上面，标题区域宽度为内容宽度
     */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;
    /**
     * 视频标题在视频播放器上面，标题区域宽度为屏幕宽度
     */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;
    /**
     * API 方式接入
     */
    public static final int ACCESS_TYPE_API = 0;
    /**
     * SDK 方式接入
     */
    public static final int ACCESS_TYPE_SDK = 1;

    /**
     * Id and name start as empty strings because isSameChannel calls equals on them directly; if
     * either is set to null, that comparison throws.
     */
    private String mChannelId = "";
    private String mChannelName = "";
    private String mPositionId = "default";
    /**
     * Stays -1 until setSort is called, and is part of the isSameChannel identity.
     */
    private int mSort = -1;
    private String mListAdId;// 信息流广告位 ID
    private String mInterstitialAdId; // 插屏广告位 ID
    private String mVideoBottomAdId; // 视频播放中底部广告位 ID
    /**
     * May be null; the getter passes it on as-is.
     */
    private List<Integer> mListAdPositionIds; //信息流广告插入位置
    /**
     * Only the value 1 counts as direct play in isDirPlayChannel; every other value, including the
     * default 0, means not direct.
     */
    private int mDirectPlay;
    private boolean mIsNativeContent;
    private boolean mIsAutoPlayVideo;
    /**
     * setVideoLayoutStyle does not check its argument, so callers can run isValidVideoLayoutStyle
     * first.
     */
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;
    /**
     * Cursor for getNextTTContentId; it keeps growing and is reduced modulo the list size on each
     * read.
     */
    private int mLastEntryIndex = 0;
    /**
     * Null until setTTContentIds is called; getNextTTContentId then returns 0.
     */
    private List<Long> mTTContentIds = null;
    private List<Integer> mJjApiNewsIndex;
    /**
     * 是否启用百度聚合
     * 默认为关闭状态
     */
    private boolean baiduMixed = false;
    private int baiduMixedDefRate;
    private String baiduMixedWeight;
    /**
     * 是否启用聚合
     */
    private boolean topicAggEnable;
    private boolean topicEnable;

    /**
     * Index 0 decides the channel-type checks below, so the order in which children are added
     * matters.
     */
    private List<ChannelBean> mChildChannels = new ArrayList<>();

    /**
     * True only for the four VIDEO_TITLE_* constants, 1 to 4.
     */
    public static boolean isValidVideoLayoutStyle(int i) {
        return i == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT
                || i == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN
                || i == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT
                || i == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public void setBaiduMixedDefRate(int baiduMixedDefRate) {
        this.baiduMixedDefRate = baiduMixedDefRate;
    }

    public List<Integer> getJjApiNewsIndex() {
        return mJjApiNewsIndex;
    }

    public void setJjApiNewsIndex(List<Integer> jjApiNewsIndex) {
        this.mJjApiNewsIndex = jjApiNewsIndex;
    }

    /**
     * True as soon as any child uses API access; false when there are no children.
     */
    public boolean hasJiApiChannel() {
        for (int i = 0; i < mChildChannels.size(); i++) {
            if (mChildChannels.get(i).isAccessTypeApi()) {
                return true;
            }
        }
        return false;
    }

    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    /**
     * Each child's weight is base × (coefficient/100)^requestCount. For example, base 10 with
     * coefficient 50 after 2 requests gives 10 × 0.5² = 2.5, so an unused child with base 4 ranks
     * above it. A coefficient of 100 never decays, and one above 100 grows with use. With no
     * children the result is an empty list.
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean onlyApi) {
        int size = mChildChannels.size();
        List<ChannelBean> choiceChannels = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ChannelBean channel = mChildChannels.get(i);

            int count = channel.getReqCount();//该子频道的加载次数
            float baseWeight = channel.getWeight();//基础权重
            float coefficient = channel.getWeightCoefficient();
            float weightRatio = coefficient / 100f;//权重系数

            //权重 = 基础权重 * (权重系数)^加载次数；加载次数越多，权重越小。
            double finalWeight = baseWeight * Math.pow(weightRatio, count);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + channel + ", count:" + count + ", value:" + finalWeight);
            // The weight is stored on every child, including children that onlyApi filters out, so
            // their stored value is also refreshed.
            channel.setFinalWeight(finalWeight);

            if (onlyApi) {
                if (channel.isAccessTypeApi()) {
                    choiceChannels.add(channel);
                }
            } else {
                choiceChannels.add(channel);
            }
        }

        // Collections.sort is stable, so children with equal weights keep the order in which they
        // were added.
        if (choiceChannels.size() > 1) {//按权重降序 从大到小
            Collections.sort(choiceChannels, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    // Arguments are swapped to sort from highest weight to lowest.
                    return Double.compare(o2.getFinalWeight(), o1.getFinalWeight());
                }
            });
        }
        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + choiceChannels);
        return choiceChannels;
    }

    public int getVideoLayoutStyle() {
        return mVideoLayoutStyle;
    }

    /**
     * Channel name to display
     */
    public String getPageTitle() {
        // isLocalChannel reads the first child, so this needs at least one child. A local channel
        // with no city name falls back to the configured name.
        if (isLocalChannel()) {
            //如果是同城频道，则显示定位对应的城市
            String cityName = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                return cityName;
            }
        }
        return mChannelName;
    }

    /**
     * 当前城市名
     */
    @Nullable
    public String getCity() {
        // Returns null for channels that are not local. A local channel without a located city
        // gets the fixed "本地" label instead of null.
        if (isLocalChannel()) {
            //如果是同城频道，则显示定位对应的城市
            String cityName = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(cityName)) {
                return "本地";
            }
            return cityName;
        }
        return null;
    }

    public void addChannel(ChannelBean childChannel) {
        mChildChannels.add(childChannel);
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }

    public void setNativeContent(boolean nativeContent) {
        mIsNativeContent = nativeContent;
    }

    public String getId() {
        return mChannelId;
    }

    public void setId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getName() {
        return mChannelName;
    }

    public void setName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public void setPositionId(String positionId) {
        this.mPositionId = positionId;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        this.mIsAutoPlayVideo = autoPlayVideo;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return mListAdPositionIds;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        this.mListAdPositionIds = listADPositionIds;
    }

    @Nullable
    public String getListADPlaceId() {
        return mListAdId;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        this.mListAdId = listADPlaceId;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return mInterstitialAdId;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        this.mInterstitialAdId = interstitialADPlaceId;
    }

    @Nullable
    public String getVideoBottomAdId() {
        return mVideoBottomAdId;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        this.mVideoBottomAdId = videoBottomAdId;
    }

    public void setVideoLayoutStyle(int videoLayoutStyle) {
        this.mVideoLayoutStyle = videoLayoutStyle;
    }

    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }

    /**
     * 是否是直接播放频道
     */
    public boolean isDirPlayChannel() {
        return 1 == mDirectPlay;
    }

    /**
     * Returns ids round-robin. With ids [a, b, c], calls return a, b, c and then a again, because
     * 3 % 3 is 0.
     */
    public long getNextTTContentId() {
        if (CommonUtils.isEmpty(mTTContentIds)) {
            return 0;
        } else {
            int index = mLastEntryIndex % mTTContentIds.size();
            mLastEntryIndex += 1;
            return mTTContentIds.get(index);
        }
    }

    /**
     * 判断是否是小视频频道
     */
    public boolean isTTSmallVideoChannel() {
        // Like the drama check, this asks only the first child and returns false when there are
        // none.
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTSmallVideoChannel();
        }
        return false;
    }

    /**
     * 新闻内容频道
     */
    public boolean isTTNewsContentChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNewsContentChannel();
        }
        return false;
    }

    /**
     * Unlike the other type checks, there is no size guard here, so get(0) throws on an empty
     * list. A sdk channel id that cannot be parsed counts as 0.
     */
    public boolean isLocalChannel() {
        ChannelBean firstChannel = getFirstChannel();
        return firstChannel.isBdCpuNativeChannel() && CommonUtils.parseInt(firstChannel.getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    public ChannelBean getFirstChannel() {
        return mChildChannels.get(0);
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    public boolean isBaiduMixed() {
        return baiduMixed;
    }

    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
    }

    /**
     * 判断是否是小说频道
     */
    public boolean isTTNovelChannel() {
        // The novel, BD and BdCpu checks also return false when the channel is marked as native
        // content, whatever the first child says.
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNovelChannel();
        } else {
            return false;
        }
    }

    /**
     * 判断是否是短剧频道
     */
    public boolean isTTDramaChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTDramaChannel();
        } else {
            return false;
        }
    }

    /**
     * 判断是否是百度频道
     */
    public boolean isBDChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBDChannel();
        } else {
            return false;
        }
    }

    /**
     * 判断是否是百度的小说频道
     */
    public boolean isBdCpuNovelChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuNovelChannel();
        } else {
            return false;
        }
    }

    /**
     * 判断是否是百度的视频频道
     */
    public boolean isBdCpuVideoChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuVideoChannel();
        } else {
            return false;
        }
    }

    /**
     * Same first-child rule as isLocalChannel, compared against the hot channel value instead.
     */
    public boolean isHotWordChannel() { //是否是热点频道
        ChannelBean firstChannel = getFirstChannel();
        return firstChannel.isBdCpuNativeChannel() && CommonUtils.parseInt(firstChannel.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    public void setDirectPlay(int directPlay) {
        this.mDirectPlay = directPlay;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }

    public void setTTContentIds(List<Long> toutiaoContentIds) {
        this.mTTContentIds = toutiaoContentIds;
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }

    public void setTopicAggEnable(boolean pbEnable) {
        this.topicAggEnable = pbEnable;
    }


    public boolean isTopicEnable() {
        return topicEnable;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    /**
     * Only id, name and sort are compared; ad ids, flags and children are ignored.
     */
    public boolean isSameChannel(MultiChannel infoStreamChannel) {
        return mChannelId.equals(infoStreamChannel.getId())
                && mChannelName.equals(infoStreamChannel.getName())
                && mSort == infoStreamChannel.getSort();
    }

    @Override
    public String toString() {
        return MultiChannel.class.getSimpleName() + " { id="
                + mChannelId + " name="
                + mChannelName + " sort="
                + mSort + " positionId="
                + mPositionId + " listADPositionIds="
                + mListAdPositionIds + " listADPlaceId="
                + mListAdId + " interstitialADPlaceId="
                + mInterstitialAdId + " directPlay="
                + mDirectPlay + " mChildChannels="
                + mChildChannels + " } ";
    }

    /**
     * Raises the child's request count by one, which lowers its weight in the next ranking when
     * its coefficient is below 100. For example, base 10 with coefficient 80 goes from 10 to 8.
     */
    public void recordChildChannelCount(final Context context, final ChannelBean channel) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + channel);
        channel.setReqCount(channel.getReqCount() + 1);
    }
}
