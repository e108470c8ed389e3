/*
 * Topic card item holding a list of hot words and an optional aggregation. checkData trims or
 * clears them before display so the two stay consistent, and isValid reports whether any hot words
 * remain.
 */
package com.zalriren.android.todayNews.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;
import com.zalriren.android.todayNews.ISmartInfoAggregation;
import com.zalriren.android.todayNews.baiducpu.BdHotWord;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;

import java.util.List;

public class NewsItemTopic extends InfoStreamNewsBean {

    @Nullable
    private List<BdHotWord> mHotWords;
    @Nullable
    private ISmartInfoAggregation mAggregation;

    /**
     * If aggregation is enabled and present, keeps only the first two hot words and marks the rest
     * unused. If there are no hot words, marks the aggregation's data unused and drops the
     * aggregation.
     */
    public void checkData(boolean topicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + topicAggEnable);
        int hotWordLen = CommonUtils.getListSize(mHotWords);
        if (hotWordLen > 0) {
            if (topicAggEnable && mAggregation != null && hotWordLen > 2) {
                // Each pass removes index 2 and the list shifts down; with 5 words the loop runs 3
                // times and leaves words 0 and 1.
                for (int i = 2; i < hotWordLen; i++) {
                    BdHotWord bdHotWord = mHotWords.remove(2);
                    bdHotWord.setUsed(false);
                    DebugLogUtil.d("NewsItemTopic", "checkData remove  " + bdHotWord);
                }
            }
        } else {
            if (mAggregation != null) {
                mAggregation.getAggData().setUsed(false);// 没有关联话题词，则重置重来
                mAggregation = null; // 话题词是聚合的基础，如果没有话题词，聚合也不予展示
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
     * True only when hot words are present; after checkData, an aggregation is kept only in that
     * case.
     */
    public boolean isValid() {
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
        return "NewsItemTopic{" +
                "mHotWords=" + mHotWords +
                ", mAggregation=" + mAggregation +
                '}';
    }
}
