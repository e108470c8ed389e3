/*
 * Shows a hot-topics card with up to three ranked rows, taken first from the item's hot words and
 * then from one aggregation entry. fillViews merges both sources into one list, fills rows by
 * index, hides unused rows and makes the separators follow the visibility of rows two and three. A
 * hot word row opens a recommendation screen for that word. An aggregation row only records the
 * page jump and a click statistic. The "more" view goes through onClick to the full hot-words
 * screen. Each filled row logs an exposure statistic on every bind.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.HotWordsActivity;
import com.zalriren.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zalriren.app.todayNews.aggregation.AggregationListenerAdapter;
import com.zalriren.app.todayNews.aggregation.BdAggregation;
import com.zalriren.app.todayNews.baiducpu.BdHotWord;
import com.zalriren.app.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsItemTopic;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.view.TopicHotView;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点（百度看点热词、主题）
 */

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {

    /**
     * The hash suffix tells apart the log lines of different holder instances.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    /**
     * Indexed by row position, so it needs one entry for each element of mHotViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = {R.drawable.smart_info_focus_1, R.drawable.smart_info_focus_2, R.drawable.smart_info_focus_3};
    private View mContentView;
    private final View[] mVLines;
    private final TopicHotView[] mHotViews;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View view, BitmapDisplayManager sameBitmapManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, view, sameBitmapManager, isDarkMode, smartInfoPage);

        view.setTag(R.id.smart_info_tag_rv_divider, false);
        // Removes the whole-card click listener, so only the rows and the "more" view respond to
        // taps.
        view.setOnClickListener(null);//覆盖父类的点击事件
        mContentView = view.findViewById(R.id.contentView);
        mHotViews = new TopicHotView[3];
        mHotViews[0] = (TopicHotView) view.findViewById(R.id.topicHotView1);
        mHotViews[1] = (TopicHotView) view.findViewById(R.id.topicHotView2);
        mHotViews[2] = (TopicHotView) view.findViewById(R.id.topicHotView3);

        mVLines = new View[2];
        mVLines[0] = view.findViewById(R.id.line1);
        mVLines[1] = view.findViewById(R.id.line2);

        //热词
        mTvMoreHotWords = view.findViewById(R.id.tvMoreHotWords);
        // Taps reach onClick below, which compares the view against this field.
        mTvMoreHotWords.setOnClickListener(this);

        int colors[] = {0xFFFFEFE8, 0xFFFFFBE9};
        ViewUtils.setGradientDrawable(mContentView, 3, colors, 0, 0xFFFFFFFF);
        //热点 header thumb 可用圆角的图片
        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // Thumbnails are loaded with Glide in fillViews, so their corner radius is set here once
        // rather than through the base image list.
        for (TopicHotView itemView : mHotViews) {
            itemView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Left empty because thumbnails are loaded directly with Glide, not through the base class
     * image list.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> contents) {
    }

    private void fillViews(final NewsItemTopic newsItem) {
        DebugLogUtil.d(TAG, "fillViews " + newsItem);
        // Hot words come first, so the aggregation only gets a row when there are fewer than three
        // hot words. For example, two hot words place the aggregation in row three. getHotWords
        // must not return null, or addAll throws.
        List<Object> list = new ArrayList<>();
        List<BdHotWord> hotWords = newsItem.getHotWords();
        list.addAll(hotWords);
        if (newsItem.getAggregation() != null) {
            list.add(newsItem.getAggregation());
        }
        // Carries the score of the most recent hot word into the aggregation row's count. Without
        // any preceding hot word it stays 0, and the row shows "0人在看".
        double score = 0;
        for (int i = 0, size = mHotViews.length; i < size; i++) {
            // Any entry that is neither a hot word nor an aggregation sends the row to the final
            // branch, which hides it.
            Object data = CommonUtils.getListIndex(list, i);
            TopicHotView view = mHotViews[i];
            //填充数据
            if (data instanceof BdHotWord) {
                view.setVisibility(View.VISIBLE);
                final BdHotWord hotWord = (BdHotWord) data;
                view.tvTitle.setText(hotWord.getHotWord());
                score = hotWord.getScore();
                // The score is scaled to a viewer count; for example, a score of 0.005 gives
                // round(5000.0) = 5000.
                view.tvScore.setText(Math.round(score * 1000000) + "人在看");
                view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                view.ivThumb.setVisibility(View.VISIBLE);
                view.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);
                // The thumbnail URL is stored without a scheme, so "https:" is prepended before
                // loading.
                Glide.with(mContext).load("https:" + hotWord.getThumbUrl()).into(view.ivThumb);
                // The listener is replaced on every bind, so it always captures the current row's
                // hot word.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //百度看点热词
                        //增加点击埋点
                        startHotWordRecommendActivity(mContext, hotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", newsItem.getUseScene());                    }
                });
                //增加曝光埋点
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, newsItem.getUseScene());

            } else if (data instanceof ISmartInfoAggregation) {
                final ISmartInfoAggregation smartInfoAggregation = (ISmartInfoAggregation) data;
                view.setVisibility(View.VISIBLE);
                BdAggregation rawData = smartInfoAggregation.getAggData();
                smartInfoAggregation.handleImpression(view);
                view.tvTitle.setText(rawData.getLongTitle());
                // Shown as 92% of the previous hot word's count; for example, a score of 0.005
                // gives round(0.92 * 5000) = 4600.
                view.tvScore.setText(Math.round(0.92 * score * 1000000) + "人在看");
                view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                view.ivThumb.setVisibility(View.GONE);
                view.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);
                // The listener is replaced on every bind, and it only marks the jump and logs the
                // click with the "bdtopic" tag.
                smartInfoAggregation.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", newsItem.getUseScene());
                    }
                });
                //增加曝光埋点
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, newsItem.getUseScene());
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // Separators mirror the visibility of rows two and three, so a hidden row also hides the
        // line in front of it.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        // The list is only a local merge of the two sources, so it is emptied once the rows are
        // filled.
        list.clear();
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> adPosIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // The channel id and name get a "_recommend" suffix, which sets these statistics apart
        // from the host channel's own.
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class).
                putExtra("posId", mMultiChannel.getPositionId()).
                putExtra("channelId", mMultiChannel.getId() + "_recommend").
                putExtra("channelName", mMultiChannel.getName() + "_recommend").
                putExtra("hotWord", hotWord).
                putExtra("supportAdPadding", params.supportAdPadding()).
                putExtra("imageCornerRadius", params.getImageCornerRadius());
        // Ad extras are attached only when the channel has ad positions. The list is copied into
        // an ArrayList because putIntegerArrayListExtra requires one.
        if (adPosIds != null) {
            intent.
                    putIntegerArrayListExtra("listAdPos", new ArrayList<>(adPosIds)).
                    putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    private void startHotWordsActivity(Context context) {
        List<Integer> adPosIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // Builds the same extras as the recommendation screen, but with a "_hot" suffix and
        // without a hot word.
        Intent intent = new Intent(context, HotWordsActivity.class).
                putExtra("posId", mMultiChannel.getPositionId()).
                putExtra("channelId", mMultiChannel.getId() + "_hot").
                putExtra("channelName", mMultiChannel.getName() + "_hot").
                putExtra("supportAdPadding", params.supportAdPadding()).
                putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (adPosIds != null) {
            intent.
                    putIntegerArrayListExtra("listAdPos", new ArrayList<>(adPosIds)).
                    putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        // Starts from mContext rather than the context parameter.
        mContext.startActivity(intent);
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and the hot-words screen opens only when the tapped view
        // is the "more" view.
        super.onClick(v);
        if (v == mTvMoreHotWords) { //百度看点热词
            startHotWordsActivity(mContext);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Throws ClassCastException if the bean is not a NewsItemTopic.
        NewsItemTopic newsItem = (NewsItemTopic) bean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItem);
        fillViews(newsItem);
    }
}
