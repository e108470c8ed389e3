/*
 * Binds a topic card that shows up to three ranked slots, filled first from the item's hot words
 * and then from an optional aggregation entry, plus dividers and a "more hot words" link.
 * setNewsBean passes the item to fillViews, which sets each slot's text, rank image, label and
 * thumbnail, attaches click handling and records an exposure statistic for each shown slot.
 * Tapping a hot-word slot opens a recommendation page for that word, while the more link opens the
 * full hot-word list. Both screens receive the channel's position id, a suffixed channel id and
 * name, display params and, when present, ad positions.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.ISmartInfoAggregation;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.R$drawable;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.activity.HotWordsActivity;
import com.zz.android.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zz.android.todayNews.aggregation.AggregationListenerAdapter;
import com.zz.android.todayNews.aggregation.BdAggregation;
import com.zz.android.todayNews.baiducpu.BdHotWord;
import com.zz.android.todayNews.baiducpu.BdHotWordManager;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.entity.NewsItemTopic;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.view.TopicHotView;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表ViewHolder
 */
public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * Suffixes the identity hash so log lines from different holder instances can be told apart.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    
    /**
     * Rank images for slots 0 to 2, indexed by the same loop counter as mHotViews, so both arrays
     * must keep three entries.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = new int[] {
            R$drawable.smart_info_focus_1,
            R$drawable.smart_info_focus_2,
            R$drawable.smart_info_focus_3,
    };
    
    private View mContentView;
    private final TopicHotView[] mHotViews;
    private final View[] mVLines;
    private View mTvMoreHotWords;
    
    public CardsItemTopicHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
            boolean isStaticSkin, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, isStaticSkin, smartInfoPage);
        
        itemView.setTag(R$id.smart_info_tag_rv_divider, Boolean.FALSE);
        // Clears the row's click listener so a tap on the card body itself opens nothing; only the
        // slots and the more link open pages.
        itemView.setOnClickListener(null);
        mContentView = itemView.findViewById(R$id.contentView);
        mHotViews = new TopicHotView[] {
                (TopicHotView) itemView.findViewById(R$id.topicHotView1),
                (TopicHotView) itemView.findViewById(R$id.topicHotView2),
                (TopicHotView) itemView.findViewById(R$id.topicHotView3),
        };
        mVLines = new View[] {
                itemView.findViewById(R$id.line1),
                itemView.findViewById(R$id.line2),
        };
        mTvMoreHotWords = itemView.findViewById(R$id.tvMoreHotWords);
        // Clicks on the more link reach onClick below through this holder.
        mTvMoreHotWords.setOnClickListener(this);
        
        //设置背景
        int [] colors = {0xFFFFEFE8, 0xFFFFFBE9};
        int solidColor = 0xFFFFFFFF;
        ViewUtils.setGradientDrawable(mContentView, 3, colors, 0, solidColor);
        
        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // Thumbnails take the corner radius set up by the base class so they match other cards'
        // images.
        for (TopicHotView hotView : mHotViews) {
            hotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }
    
    @Override
    public void setTitleColor(int color) {
    }
    
    @Override
    protected boolean supportLabel() {
        return false;
    }
    
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }
    
    /**
     * Builds the hot-list launch intent. The channel id and name get a "_hot" suffix, and the ad
     * position list is copied into an ArrayList because the integer list extra needs that type. Ad
     * extras are added only when the channel has a position list. After launching, a hot-list
     * statistic is recorded with the source "topic".
     */
    private void startHotWordsActivity(Context context) {
        List<Integer> listAdPosId = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, HotWordsActivity.class)
        .putExtra("posId", mMultiChannel.getPositionId())
        .putExtra("channelId", mMultiChannel.getId() + "_hot")
        .putExtra("channelName", mMultiChannel.getName() + "_hot")
        .putExtra("supportAdPadding", widgetParams.supportAdPadding())
        .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        if(listAdPosId != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(listAdPosId))
            .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }
    
    /**
     * Uses the same extras as the hot-list launch but with a "_recommend" suffix and the chosen
     * word. No statistic is sent here, since the slot's click listener records the click after
     * this returns.
     */
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listAdPosId = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
        .putExtra("posId", mMultiChannel.getPositionId())
        .putExtra("channelId", mMultiChannel.getId() + "_recommend")
        .putExtra("channelName", mMultiChannel.getName() + "_recommend")
        .putExtra("hotWord", hotWord)
        .putExtra("supportAdPadding", widgetParams.supportAdPadding())
        .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        if(listAdPosId != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(listAdPosId))
            .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }
    
    @Override
    public void onClick(View v) {
        // The base click handling runs first for every click; only the more link then opens the
        // hot-word list.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }
    
    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);
        // The cast assumes this holder is bound only to topic items; any other NewsCardItem throws
        // ClassCastException.
        NewsItemTopic news = (NewsItemTopic) item;
        DebugLogUtil.d(TAG, "setNewsBean " + news);
        fillViews(news);
    }
    
    private void fillViews(final NewsItemTopic topic) {
        DebugLogUtil.d(TAG, "fillViews " + topic);
        // Hot words come first and the aggregation is appended last, so it only reaches a slot
        // when there are fewer than three hot words; e.g. two words put the aggregation in slot 2.
        ArrayList<Object> list = new ArrayList<Object>();
        final List<BdHotWord> hotWords = topic.getHotWords();
        list.addAll(hotWords);
        //聚合数据排在热词之后，只展示前3项
        if (topic.getAggregation() != null) {
            list.add(topic.getAggregation());
        }
        //聚合项的人数按前一个热词的分数估算
        double rate = 0.0;
        for (int i = 0; i < 3; i++) {
            final Object data = CommonUtils.getListIndex(list, i);
            final TopicHotView hotView = mHotViews[i];
            if (data instanceof BdHotWord) {
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) data;
                hotView.tvTitle.setText(bdHotWord.getHotWord());
                // The score is scaled by a million and rounded; e.g. 0.0123 shows "12300人在看".
                hotView.tvScore.setText(Math.round(bdHotWord.getScore() * 1000000) + "人在看");
                rate = bdHotWord.getScore();
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotView.ivThumb.setVisibility(View.VISIBLE);
                hotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_hot);
                String thumbUrl = "https:" + bdHotWord.getThumbUrl();
                Glide.with(mContext).load(thumbUrl).into(hotView.ivThumb);
                // A new listener is set on every bind so a recycled slot opens the word it now
                // shows, not an earlier one.
                hotView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        // Flags, for this position id, that the user left for another page.
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(),
                                null, "baidu-yuansheng", "baidu-yuansheng",
                                2,
                                "bdhot", topic.getUseScene());
                    }
                });
                // Exposure is sent on every bind, so rebinding the same card reports it again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                        2, "", "bdhot", true, topic.getUseScene());
            } else if (data instanceof ISmartInfoAggregation) {
                hotView.setVisibility(View.VISIBLE);
                final ISmartInfoAggregation infoAggregation = (ISmartInfoAggregation) data;
                final BdAggregation aggregation = infoAggregation.getAggData();
                // Hands the slot view to the aggregation object. This branch sets no View click
                // listener on the slot, and the listener below records only the jump flag and the
                // click statistic.
                infoAggregation.handleImpression(hotView);
                hotView.tvTitle.setText(aggregation.getLongTitle());
                // Estimated as 92 percent of the previous hot word's score; e.g. 0.0123 gives
                // round(11316) = "11316人在看".
                hotView.tvScore.setText(Math.round(rate * 0.92 * 1000000) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation slots show no thumbnail and use the topic label instead of the hot
                // label.
                hotView.ivThumb.setVisibility(View.GONE);
                hotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_topic);
                infoAggregation.setListener(new AggregationListenerAdapter() {
                    
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(),
                                null, "baidu-yuansheng", "baidu-yuansheng",
                                2,
                                "bdtopic", topic.getUseScene());
                    }
                });
                
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                        2, "", "bdtopic", true, topic.getUseScene());
            } else {
                // Slots holding neither a hot word nor an aggregation are hidden.
                hotView.setVisibility(View.GONE);
            }
        }
        // Each divider copies the visibility of the slot after it, so a divider shows only when a
        // slot follows.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());
        
        // Reports the full hot-word list, including words beyond the three shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        
        list.clear();
    }
}
