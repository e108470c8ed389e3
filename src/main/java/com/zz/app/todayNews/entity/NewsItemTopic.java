/*
 * Topic card holding a list of hot words and an optional aggregation; checkData reconciles the two
 * before use, and isValid reports whether any hot word is left.
 */
package com.zz.app.todayNews.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;
import com.zz.app.todayNews.ISmartInfoAggregation;
import com.zz.app.todayNews.baiducpu.BdHotWord;
import com.zz.app.todayNews.common.debug.DebugLogUtil;

import java.util.List;

public class NewsItemTopic extends InfoStreamNewsBean {
    @Nullable
    private List<BdHotWord> mHotWords;
    @Nullable
    private ISmartInfoAggregation mAggregation;

    /**
     * With aggregation enabled and present, keeps only the first two hot words: for five words the
     * loop runs three times, each time removing index 2 as the list shifts left, and marks each
     * removed word as unused. With no hot words, the aggregation is dropped and its data marked
     * unused. The list must be mutable.
     */
    public void checkData(boolean topicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + topicAggEnable);
        BdHotWord removed;
        int count = CommonUtils.getListSize(mHotWords);
        if (count > 0) {
            if (topicAggEnable) {//有聚合数据时只保留前两条热词
                if (mAggregation != null && count > 2) {
                    for (int i = 2; i < count; i++) {
                        removed = mHotWords.remove(2);
                        removed.setUsed(false);
                        DebugLogUtil.d("NewsItemTopic", "checkData remove  " + removed);
                    }
                }
            }
        } else {
            if (mAggregation != null) {
                mAggregation.getAggData().setUsed(false);
                mAggregation = null;
            }
        }

        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    @Override
    public int getDisplay() {
        return -23;
    }

    @Nullable
    public ISmartInfoAggregation getAggregation() {
        return mAggregation;
    }

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    /**
     * A card that has an aggregation but no hot words counts as invalid.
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
