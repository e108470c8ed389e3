/*
 * Shows a topic card of up to three ranked rows, filled first from the item's hot words and then
 * from its optional aggregation; any row left without data is hidden. setNewsBean casts the bound
 * item to NewsItemTopic and passes it to fillViews. fillViews sets each row's title, viewer count,
 * rank badge, label and thumbnail, wires its click handling and records an exposure statistic.
 * Tapping a hot-word row opens the recommend channel screen for that word, and tapping the more
 * view opens the hot words screen. Both launches copy position, channel and ad data from the
 * shared mMultiChannel and the page's widget params into Intent extras.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.ISmartInfoAggregation;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R$drawable;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.activity.HotWordsActivity;
import com.zz.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zz.app.todayNews.aggregation.AggregationListenerAdapter;
import com.zz.app.todayNews.aggregation.BdAggregation;
import com.zz.app.todayNews.baiducpu.BdHotWord;
import com.zz.app.todayNews.baiducpu.BdHotWordManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsItemTopic;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.view.TopicHotView;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {

    /**
     * One rank badge per row index. It has exactly three entries, matching mHotViews, so fillViews
     * can index it with the row index i.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = {R$drawable.smart_info_focus_1,
            R$drawable.smart_info_focus_2, R$drawable.smart_info_focus_3};

    /**
     * The hash code suffix keeps log lines from different holder instances apart.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());

    private View mContentView;
    /**
     * Rows in display order. Index i pairs with RANK_DRAWABLE_RES_ID[i] and with entry i of the
     * combined hot-word and aggregation list.
     */
    private final TopicHotView[] mHotViews;
    /**
     * Two dividers. The first takes the second row's visibility and the second takes the third
     * row's.
     */
    private final View[] mVLines;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, isDarkMode, smartInfoPage);
        itemView.setTag(R$id.smart_info_tag_rv_divider, Boolean.FALSE);
        // Removes any click listener on the whole card, so only the rows and the more view react
        // to taps.
        itemView.setOnClickListener(null);

        mContentView = itemView.findViewById(R$id.contentView);
        mHotViews = new TopicHotView[]{
                itemView.findViewById(R$id.topicHotView1),
                itemView.findViewById(R$id.topicHotView2),
                itemView.findViewById(R$id.topicHotView3)
        };

        mVLines = new View[]{
                itemView.findViewById(R$id.line1),
                itemView.findViewById(R$id.line2),
        };

        mTvMoreHotWords = itemView.findViewById(R$id.tvMoreHotWords);

        // The holder itself is the listener; onClick below routes taps on this view to
        // startHotWordsActivity.
        mTvMoreHotWords.setOnClickListener(this);

        // Gives the content area a gradient background between the two given ARGB colors.
        ViewUtils.setGradientDrawable(mContentView, 3, new int[]{0xFFFFEFE8, 0xFFFFFBE9}, 0, Color.WHITE);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // mImageCornerRadius comes from the base class. It is applied once here, so every
        // thumbnail gets the same rounding whatever item is bound later.
        for (TopicHotView mHotView : mHotViews) {
            mHotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    /**
     * Nothing is registered with the base image pipeline; thumbnails are loaded through Glide in
     * fillViews instead.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Title color changes are ignored, so row titles keep the colors their views already have.
     */
    @Override
    public void setTitleColor(int colorRes) {

    }

    /**
     * Builds one mixed list of all hot words followed by at most one aggregation, then fills the
     * three rows by index. For example, two hot words plus an aggregation give two word rows and a
     * topic row third. One word and no aggregation leaves rows two and three gone.
     */
    private void fillViews(NewsItemTopic newsCardItem) {
        DebugLogUtil.d(TAG, "fillViews " + newsCardItem);
        // The list is raw because it mixes BdHotWord and ISmartInfoAggregation. With three or more
        // hot words the aggregation sits past index 2 and is never shown.
        List list = new ArrayList();
        List<BdHotWord> listBdHotWord = newsCardItem.getHotWords();
        list.addAll(listBdHotWord);
        if (newsCardItem.getAggregation() != null) {
            list.add(newsCardItem.getAggregation());
        }
        // score of the last hot word, used to derive the aggregation's viewer count
        double score = 0;
        for (int i = 0; i < mHotViews.length; i++) {
            // A result of neither type, including null, falls through to the last branch and hides
            // the row.
            Object hotWordOrAggregation = CommonUtils.getListIndex(list, i);
            TopicHotView hotWordView = mHotViews[i];
            if (hotWordOrAggregation instanceof BdHotWord) {
                hotWordView.setVisibility(View.VISIBLE);
                BdHotWord bdHotWord = ((BdHotWord) hotWordOrAggregation);
                hotWordView.tvTitle.setText(bdHotWord.getHotWord());
                // Updated for each word row, so an aggregation row uses the score of the last word
                // before it. With no hot words the score stays 0 and the aggregation shows a count
                // of 0.
                score = bdHotWord.getScore();
                // The count is the score times one million, rounded. For example, a score of
                // 0.0123 becomes 12300 followed by the viewer suffix.
                hotWordView.tvScore.setText(Math.round(score * 1000000) + "人在看");
                hotWordView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotWordView.ivThumb.setVisibility(View.VISIBLE);
                hotWordView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_hot);
                // The https scheme is prepended, so the stored thumb URL must be scheme-relative
                // for Glide to receive a full URL.
                String imageUrl = "https:" + bdHotWord.getThumbUrl();
                Glide.with(mContext).load(imageUrl).into(hotWordView.ivThumb);
                // A new listener is set on each bind and captures this word and item, so a
                // recycled row opens the word it currently shows.
                hotWordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardsItemTopicHolder.this.startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng",
                                "baidu-yuansheng", 2, "bdhot", newsCardItem.getUseScene());
                    }
                });
                // Sent on every bind of a word row, so binding the same item again reports its
                // exposure again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng",
                        "baidu-yuansheng", 2, "", "bdhot", true, newsCardItem.getUseScene());
            } else if (hotWordOrAggregation instanceof ISmartInfoAggregation) {
                ISmartInfoAggregation aggregation = ((ISmartInfoAggregation) hotWordOrAggregation);
                BdAggregation bdAggregation = aggregation.getAggData();
                hotWordView.setVisibility(View.VISIBLE);
                // The aggregation takes the row view for its impression handling. Its click
                // callback arrives through the listener set below, not through a view click
                // listener.
                aggregation.handleImpression(hotWordView);
                hotWordView.tvTitle.setText(bdAggregation.getLongTitle());
                // The aggregation shows 92% of the last word's count. With a score of 0.0123 this
                // is 0.92 × 12300 = 11316.
                hotWordView.tvScore.setText(Math.round(0.92 * score * 1000000) + "人在看");
                hotWordView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation rows have no thumbnail, only text, rank and the topic label.
                hotWordView.ivThumb.setVisibility(View.GONE);
                hotWordView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_topic);
                aggregation.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng",
                                "baidu-yuansheng", 2, "bdtopic", newsCardItem.getUseScene());
                    }
                });
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng",
                        "baidu-yuansheng", 2, "", "bdtopic", true, newsCardItem.getUseScene());
            } else {
                hotWordView.setVisibility(View.GONE);
            }
        }
        // Dividers mirror rows two and three, so a hidden row takes its divider with it.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());
        // Reports the full hot-word list back to BdHotWordManager, including words beyond the
        // three shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(listBdHotWord);
        // Only the temporary list is cleared. addAll copied the references, so the item's own
        // hot-word list stays intact.
        list.clear();
    }

    /**
     * The channel id and name get a "_recommend" suffix, and the tapped word goes in the hotWord
     * extra. Ad extras are added only when the channel has ad position ids.
     */
    private void startHotWordRecommendActivity(Context context, String stringExtra) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + stringExtra);
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", stringExtra)
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        if (listADPositionIds != null) {
            // putIntegerArrayListExtra needs an ArrayList, so the ids are copied into one.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first for every view; only the more view gets extra handling
        // here.
        super.onClick(view);
        if (view == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    /**
     * Builds the same extras as the recommend launch but with a "_hot" suffix and no word. After
     * starting the screen it records a hot-list start with the source "topic".
     */
    private void startHotWordsActivity(Context mContext) {
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(mContext, HotWordsActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        if (listADPositionIds != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int position) {
        super.setNewsBean(newsItem, position);
        // The cast throws ClassCastException for any other item type, so this holder must only be
        // bound to NewsItemTopic items.
        NewsItemTopic newsCardItem = (NewsItemTopic) newsItem;
        DebugLogUtil.d(TAG, "setNewsBean " + newsCardItem);
        fillViews(newsCardItem);
    }

}
