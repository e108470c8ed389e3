/*
 * Holds the settings of one feed channel (id, name, sort order, ad place ids, video layout and
 * play flags, Baidu mix parameters) together with an ordered list of child ChannelBean data
 * sources. The type checks such as isBDChannel or isLocalChannel look only at the first child, so
 * the order in which children are passed to addChannel matters. getNextDataSourceByWeight
 * recomputes each child's final weight from its request count, and recordChildChannelCount raises
 * that count after a request, so calling the two in turn rotates which source sorts first.
 * getNextTTContentId walks mTTContentIds round-robin through the mutable mLastEntryIndex, so an
 * instance carries running state as well as configuration.
 */
package com.zz.android.todayNews.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.android.todayNews.LocationManager;
import com.zz.android.todayNews.baiducpu.CpuChannel;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * entity channel模块
 */
public class MultiChannel implements Serializable {
    /**
     * Log tag for every DebugLogUtil call in this class.
     */
    public static final String TAG = "InfoStreamChannelBean";

    public static final int ACCESS_TYPE_API = 0;
    public static final int ACCESS_TYPE_SDK = 1;

    // 小视频标题显示在视频内部，宽度为wrap_content
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;

    // 小视频标题显示在视频内部，宽度为match_parent
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;

    // 小视频标题显示在视频外部，宽度为wrap_content
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;

    // 小视频标题显示在视频外部，宽度为match_parent
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;

    /**
     * Id and name start as empty strings rather than null, so isSameChannel can call equals on
     * them until setId or setName stores a null.
     */
    private String mChannelId = "";
    private String mChannelName = "";

    // 广告位置参数
    private String mPositionId = "default";
    private String mListAdId;
    private String mInterstitialAdId;
    private String mVideoBottomAdId;
    /**
     * Null until setListADPositionIds runs; the getter returns this same list reference.
     */
    private List<Integer> mListAdPositionIds;

    // 频道排序
    private int mSort = -1;

    // 启动直接播放
    private int mDirectPlay;

    // 视频布局: 1-小视频标题显示在视频外部，宽度为wrap_content
    //         2-小视频标题显示在视频外部，宽度为match_parent
    //         3-小视频标题显示在视频内部，宽度为wrap_content
    //         4-小视频标题显示在视频内部，宽度为match_parent
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;

    // 是否自动播放
    private boolean mIsAutoPlayVideo;
    /**
     * 是否原生内容
     */
    private boolean mIsNativeContent;
    /**
     * 轮询 mTTContentIds 的下标
     */
    private int mLastEntryIndex = 0;
    /**
     * Null until setTTContentIds runs; getNextTTContentId returns 0 while the list is empty.
     */
    private List<Long> mTTContentIds = null;
    /**
     * api方式频道的新闻位置
     */
    private List<Integer> mJjApiNewsIndex;
    /**
     * 是否启用聚合词条
     */
    private boolean topicEnable;
    /**
     * 是否启用聚合视频（综合接口）
     */
    private boolean topicAggEnable;

    /* 百度渠道参数开始 **/

    /* 是否百度混排频道 **/
    private boolean baiduMixed = false;
    /**
     * 默认比例
     **/
    private int baiduMixedDefRate;
    /**
     * 随机权重
     **/
    private String baiduMixedWeight;
    /* 百度渠道参数结束 **/

    /**
     * 二级目录
     */
    private List<ChannelBean> mChildChannels = new ArrayList<>();

    /**
     * 添加频道
     *
     * @param newChannel
     */
    public void addChannel(ChannelBean newChannel) {
        // Children keep insertion order, and the first one added decides getFirstChannel and every
        // isXxxChannel check.
        mChildChannels.add(newChannel);
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    @Nullable
    public String getCity() {
        // Non-local channels get null; a local channel gets the located city name, or "本地" when
        // that name is empty.
        String result = null;
        if (isLocalChannel()) {
            result = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(result)) {
                result = "本地";
            }
        }
        return result;
    }

    public ChannelBean getFirstChannel() {
        // Throws IndexOutOfBoundsException when no child has been added, and isHotWordChannel,
        // isLocalChannel, getCity and getPageTitle inherit that precondition.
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

    public List<ChannelBean> getNextDataSourceByWeight() {
        // Considers every child, whatever its access type.
        return getNextDataSourceByWeight(false);
    }

    /**
     * 按权重获取数据源
     *
     * @param onlyApiChannel true--只返回接口接入方式
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean onlyApiChannel) {
        // A new list is built on each call, so sorting never reorders mChildChannels itself,
        // although the beans in it are the same objects and get their final weight written back.
        List<ChannelBean> nextList = null;
        int channelsCount = mChildChannels.size();
        nextList = new ArrayList<>();
        for (int i = 0; i < channelsCount; i++) {
            ChannelBean bean = mChildChannels.get(i);
            int count = bean.getReqCount();
            float coefficient = bean.getWeightCoefficient() / 100.0f;
            // Weight decays with use: finalWeight = weight × (coefficient / 100) ^ reqCount. With
            // weight 100, coefficient 80 and reqCount 2 this gives 100 × 0.8² = 64, so a child
            // with weight 70 and no requests (70 × 0.8⁰ = 70) now sorts ahead. A coefficient of
            // 100 keeps the weight fixed, and a count of 0 always yields the raw weight.
            double weightValue = bean.getWeight() * Math.pow(coefficient, count);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + bean + ", count:" + count + ", value:" + weightValue);
            // Stored on the bean so the comparator below can read it; it is written for every
            // child, even one that onlyApiChannel leaves out of the result.
            bean.setFinalWeight(weightValue);

            // 拆分智汇接口和其他sdk接口
            if (onlyApiChannel) {
                // Non-API children are dropped from the result here, but their final weight has
                // already been updated above.
                if (bean.isAccessTypeApi()) {
                    nextList.add(bean);
                }
            } else {
                nextList.add(bean);
            }
        }
        // 降序排序
        if (nextList.size() > 1) {
            Collections.sort(nextList, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    return Double.compare(o2.getFinalWeight(), o1.getFinalWeight());
                }
            });
        }
        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + nextList);
        return nextList;
    }

    public long getNextTTContentId() {
        // Round robin: for ids [a, b, c], successive calls return a, b, c, a and so on. The index
        // advances only when the list is non-empty.
        if (!CommonUtils.isEmpty(mTTContentIds)) {
            // The modulo is taken on every call, so the index stays inside the list even after
            // setTTContentIds swaps in a shorter one.
            int index = mLastEntryIndex % mTTContentIds.size();
            mLastEntryIndex++;
            return mTTContentIds.get(index);
        }
        return 0;
    }

    public String getPageTitle() {
        // A local channel uses the city name and falls back to the channel name when that is empty
        // (getCity falls back to "本地" instead); any other channel uses the channel name.
        String result = null;
        if (isLocalChannel()) {
            result = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(result)) {
                result = mChannelName;
            }
        } else {
            result = mChannelName;
        }
        return result;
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

    public boolean hasJiApiChannel() {
        // True as soon as any child, not only the first, reports API access; false when there are
        // no children.
        int channelSize = mChildChannels.size();
        boolean result = false;
        for (int i = 0; i < channelSize; i++) {
            if (mChildChannels.get(i).isAccessTypeApi()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }

    public boolean isBDChannel() {
        // False for native-content channels and for a channel with no children; otherwise the
        // first child alone decides.
        boolean result = false;
        if (!mIsNativeContent) {
            int channelCount = getChannelSize();
            if (channelCount > 0) {
                ChannelBean channel = mChildChannels.get(0);
                result = channel.isBDChannel();
            }
        }
        return result;
    }

    public boolean isBaiduMixed() {
        return baiduMixed;
    }

    public boolean isBdCpuNovelChannel() {
        boolean result = false;
        // Same rule as isBDChannel: native content or no children gives false, and otherwise the
        // first child decides.
        if (!mIsNativeContent) {
            int channelCount = getChannelSize();
            if (channelCount > 0) {
                ChannelBean channel = mChildChannels.get(0);
                result = channel.isBdCpuNovelChannel();
            }
        }
        return result;
    }

    public boolean isBdCpuVideoChannel() {
        boolean result = false;
        // Same rule as isBDChannel, applied to the video check of the first child.
        if (!mIsNativeContent) {
            int channelCount = getChannelSize();
            if (channelCount > 0) {
                ChannelBean channel = mChildChannels.get(0);
                result = channel.isBdCpuVideoChannel();
            }
        }
        return result;
    }

    public boolean isDirPlayChannel() {
        // Only the value 1 enables direct play; the default 0 or any other value stored by
        // setDirectPlay disables it.
        return mDirectPlay == 1;
    }

    public boolean isHotWordChannel() {
        // Needs at least one child. True when the first child is a Baidu CPU native channel whose
        // SDK channel id, read by CommonUtils.parseInt with default 0, equals
        // CpuChannel.CHANNEL_HOT's value.
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() && CpuChannel.CHANNEL_HOT.getValue() == CommonUtils.parseInt(
                channelBean.getSdkChannelId(), 0);
    }

    public boolean isLocalChannel() {
        // Same test as isHotWordChannel, but against CpuChannel.CHANNEL_LOCAL; getCity and
        // getPageTitle rely on it.
        ChannelBean channelBean = getFirstChannel();
        return channelBean.isBdCpuNativeChannel() && CpuChannel.CHANNEL_LOCAL.getValue() == CommonUtils.parseInt(
                channelBean.getSdkChannelId(), 0);
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }

    public boolean isSameChannel(MultiChannel channelBean) {
        // Compares only id, name and sort, ignoring children and ad settings; throws
        // NullPointerException if the argument is null or if this channel's id or name has been
        // set to null.
        return mChannelId.equals(channelBean.getId()) && mChannelName.equals(channelBean.getName()) && mSort == channelBean.getSort();
    }

    public boolean isTTDramaChannel() {
        // Unlike the Baidu checks, the TT drama, news-content and small-video checks ignore
        // mIsNativeContent; the first child decides, and no children means false.
        boolean result = false;
        int channelCount = getChannelSize();
        if (channelCount > 0) {
            ChannelBean channel = mChildChannels.get(0);
            result = channel.isTTDramaChannel();
        }
        return result;
    }

    public boolean isTTNewsContentChannel() {
        boolean result = false;
        int channelCount = getChannelSize();
        if (channelCount > 0) {
            ChannelBean channel = mChildChannels.get(0);
            result = channel.isTTNewsContentChannel();
        }
        return result;
    }

    public boolean isTTNovelChannel() {
        boolean result = false;
        // The TT novel check, unlike the other TT checks, returns false for native-content
        // channels.
        if (!mIsNativeContent) {
            int channelCount = getChannelSize();
            if (channelCount > 0) {
                ChannelBean channel = mChildChannels.get(0);
                result = channel.isTTNovelChannel();
            }
        }
        return result;
    }

    public boolean isTTSmallVideoChannel() {
        boolean result = false;
        int channelCount = getChannelSize();
        if (channelCount > 0) {
            ChannelBean channel = mChildChannels.get(0);
            result = channel.isTTSmallVideoChannel();
        }
        return result;
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }

    public boolean isTopicEnable() {
        return topicEnable;
    }

    public void recordChildChannelCount(Context context, ChannelBean channelBean) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + channelBean);
        // Raising the count lowers the child's next final weight whenever its coefficient is below
        // 100 (with 80: 100, then 80, then 64), which moves it down in getNextDataSourceByWeight.
        int reqCount = channelBean.getReqCount();
        reqCount++;
        channelBean.setReqCount(reqCount);
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        mIsAutoPlayVideo = autoPlayVideo;
    }

    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public void setBaiduMixedDefRate(int baiduMixedDefRate) {
        this.baiduMixedDefRate = baiduMixedDefRate;
    }

    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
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

    public void setTTContentIds(List<Long> TTContentIds) {
        mTTContentIds = TTContentIds;
    }

    public void setTopicAggEnable(boolean enable) {
        topicAggEnable = enable;
    }

    public void setTopicEnable(boolean enable) {
        topicEnable = enable;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        mVideoBottomAdId = videoBottomAdId;
    }

    /**
     * Stores any int; isValidVideoLayoutStyle tests for the four defined styles.
     */
    public void setVideoLayoutStyle(int videoLayoutStyle) {
        mVideoLayoutStyle = videoLayoutStyle;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(MultiChannel.class.getSimpleName()).append(" { ");
        sb.append("id=").append(mChannelId);
        sb.append(" name=").append(mChannelName);
        sb.append(" sort=").append(mSort);
        sb.append(" positionId=").append(mPositionId);
        sb.append(" listADPositionIds=").append(mListAdPositionIds);
        sb.append(" listADPlaceId=").append(mListAdId);
        sb.append(" interstitialADPlaceId=").append(mInterstitialAdId);
        sb.append(" directPlay=").append(mDirectPlay);
        sb.append(" mChildChannels=").append(mChildChannels);
        sb.append(" } ");
        return sb.toString();
    }

    public static boolean isValidVideoLayoutStyle(int videoLayoutStyle) {
        // True only for 1 to 4, the four VIDEO_TITLE_* constants.
        return videoLayoutStyle == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT || videoLayoutStyle == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN || videoLayoutStyle == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT || videoLayoutStyle == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }

}
