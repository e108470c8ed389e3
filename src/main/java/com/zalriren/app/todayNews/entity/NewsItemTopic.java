/*
 * A feed item that groups hot words with an optional aggregation object. isValid needs a non-empty
 * hot word list. checkData cuts the list to two words when aggregation is enabled and present,
 * marking each removed word unused. When there are no hot words it drops the aggregation and marks
 * its data unused.
 */
package com.zalriren.app.todayNews.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.baiducpu.BdHotWord;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.List;

/**
 * 聚合新闻实体
 */
public class NewsItemTopic extends InfoStreamNewsBean {

    @Nullable
    private List<BdHotWord> mHotWords;

    @Nullable
    private ISmartInfoAggregation mAggregation;

    public boolean isValid() {
        return !CommonUtils.isEmpty(mHotWords);
    }

    /**
     * @param isTopicAggEnable 是否启用聚合
     */
    public void checkData(boolean isTopicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + isTopicAggEnable);

        // A size of 0, as reported by CommonUtils.getListSize, goes to the else branch, which
        // releases the aggregation.
        int listSize = CommonUtils.getListSize(mHotWords);
        if (listSize > 0) {
            if (isTopicAggEnable && mAggregation != null && listSize > 2) {
                //只保留 2 条热词，丢弃其他
                for (int i = 2; i < listSize; i++) {
                    BdHotWord hotWord = mHotWords.remove(2);
                    hotWord.setUsed(false);
                    DebugLogUtil.d("NewsItemTopic", "checkData remove  " + hotWord);
                }
            }
        } else {
            // With no hot words the aggregation's data is marked unused and the reference is
            // cleared, so getAggregation returns null afterwards.
            if (mAggregation != null) {
                mAggregation.getAggData().setUsed(false);
                mAggregation = null;
            }
        }

        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    @Override
    public int getDisplay() {
        // -23 sets topic items apart from ad slots (-21) and entries (-22).
        return -23;
    }

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    public void setHotWords(@Nullable List<BdHotWord> hotWords) {
        mHotWords = hotWords;
    }

    @Nullable
    public ISmartInfoAggregation getAggregation() {
        return mAggregation;
    }

    public void setAggregation(@Nullable ISmartInfoAggregation aggregation) {
        mAggregation = aggregation;
    }

    @Override
    public String toString() {
        return "NewsItemTopic{" +
                "mHotWords=" + mHotWords +
                ", mAggregation=" + mAggregation +
                '}';
    }
}
