/*
 * Topic card for the feed that groups Baidu hot words with an optional aggregation item. checkData
 * trims the card before use and marks each dropped piece as unused, and isValid then reports
 * whether any hot words remain.
 */
package com.zz.android.todayNews.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;
import com.zz.android.todayNews.ISmartInfoAggregation;
import com.zz.android.todayNews.baiducpu.BdHotWord;
import com.zz.android.todayNews.common.debug.DebugLogUtil;

import java.util.List;

/**
 * 新闻流 话题卡bean 数据结构定义
 */
public class NewsItemTopic extends InfoStreamNewsBean {
    @Nullable
    private List<BdHotWord> mHotWords;
    @Nullable
    private ISmartInfoAggregation mAggregation;

    /**
     * 检测 话题卡片对象
     *
     * @param isTopicAggEnable true --开启综合话题卡模式
     */
    public void checkData(boolean isTopicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:"
                + isTopicAggEnable);
        // 内部自检下数据
        int hotWordCount = CommonUtils.getListSize(mHotWords);
        if (hotWordCount > 0) {
            // Trimming happens only in aggregate mode with an aggregation present; otherwise every
            // hot word is kept.
            if (isTopicAggEnable && mAggregation != null) {
                // 综合话题模式 且 使用综合视频 话题词条最多保留 2 个
                if (hotWordCount > 2) {
                    // Removing index 2 on each pass shifts the rest down, so the loop runs
                    // hotWordCount - 2 times and leaves exactly two. With five words it removes
                    // the original third, fourth and fifth. mHotWords must be a mutable list.
                    for (int i = 2; i < hotWordCount; i++) {
                        BdHotWord word = mHotWords.remove(2);
                        word.setUsed(false);
                        DebugLogUtil.d("NewsItemTopic", "checkData remove  " + word);
                    }
                }
            }
        } else {
            // With no hot words the aggregation is not kept on its own: its data is marked unused
            // and the reference is cleared.
            if (mAggregation != null) {
                mAggregation.getAggData().setUsed(false);
                mAggregation = null;
            }
        }
        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    @Nullable
    public ISmartInfoAggregation getAggregation() {
        return mAggregation;
    }

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    @Override
    public int getDisplay() {
        return -23;
    }

    /**
     * 是否是有效数据
     */
    public boolean isValid() {
        // Depends on the hot words alone; an aggregation without hot words still counts as
        // invalid.
        return !CommonUtils.isEmpty(mHotWords);
    }

    public void setAggregation(ISmartInfoAggregation aggregation) {
        mAggregation = aggregation;
    }

    public void setHotWords(List<BdHotWord> hotWords) {
        mHotWords = hotWords;
    }

    @Override
    public String toString() {
        return "NewsItemTopic{" + "mHotWords=" + mHotWords + ", mAggregation=" + mAggregation + '}';
    }

}
