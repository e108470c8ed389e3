/*
 * Shows a topic card with up to three ranked rows. The item's hot words come first and an optional
 * aggregation entry is appended after them, so the aggregation appears only when there are fewer
 * than three hot words. setNewsBean() casts the bean and calls fillViews(), which fills each row,
 * sets its rank badge by slot index and reports an exposure statistic for every shown row. Tapping
 * a hot-word row opens a recommend channel activity for that word, and tapping the 'more' view
 * opens the hot words list. Both intents are built from the base class's mMultiChannel and
 * mSmartInfoPage.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.ISmartInfoAggregation;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.R$drawable;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.activity.HotWordsActivity;
import com.zalriren.android.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zalriren.android.todayNews.aggregation.AggregationListenerAdapter;
import com.zalriren.android.todayNews.aggregation.BdAggregation;
import com.zalriren.android.todayNews.baiducpu.BdHotWord;
import com.zalriren.android.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.entity.NewsItemTopic;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.view.TopicHotView;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
	/**
	 * Appends the instance's hash in hex so log lines from different holder instances can be told
	 * apart.
	 */
	private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());

	private TopicHotView[] mHotViews;
	private View[] mVLines;

	private View mContentView;
	private View mTvMoreHotWords;

	/**
	 * Rank badges are indexed by row slot. The array must have at least as many entries as
	 * mHotViews has rows, or a later row would index past its end.
	 */
	private static final int[] RANK_DRAWABLE_RES_ID = {R$drawable.smart_info_focus_1,
			R$drawable.smart_info_focus_2, R$drawable.smart_info_focus_3};

	public CardsItemTopicHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
	                            boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
		itemView.setTag(R$id.smart_info_tag_rv_divider, false);
		// Clears any click listener on the whole item, so taps are handled only by the individual
		// rows and the 'more' view.
		itemView.setOnClickListener(null);

		mContentView = itemView.findViewById(R$id.contentView);
		mHotViews = new TopicHotView[] {(TopicHotView) itemView.findViewById(R$id.topicHotView1),
				(TopicHotView)itemView.findViewById(R$id.topicHotView2),
				(TopicHotView)itemView.findViewById(R$id.topicHotView3)};
		// Two separators serve three rows, and fillViews() makes each one follow the visibility of
		// the row after it.
		mVLines = new View[] {itemView.findViewById(R$id.line1), itemView.findViewById(R$id.line2)};
		mTvMoreHotWords = itemView.findViewById(R$id.tvMoreHotWords);
		// The holder itself is the listener, and onClick() recognizes this view by reference.
		mTvMoreHotWords.setOnClickListener(this);

		ViewUtils.setGradientDrawable(mContentView, 3, new int []{0xFFFFEFE8, 0xFFFFFBE9}, 0, Color.WHITE);

		DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
		// Each thumbnail's corner radius is set once here, not on every bind.
		for (TopicHotView view : mHotViews) {
			view.ivThumb.setCornerRadius(mImageCornerRadius);
		}
	}

	private void fillViews(NewsItemTopic newsItemTopic) {
		DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);
		// Merges both sources into one list so that slot i picks the i-th entry across them.
		// getHotWords() must not return null, because addAll() would throw.
		List<Object> listData = new ArrayList<>();
		List<BdHotWord> hotWords = newsItemTopic.getHotWords();
		listData.addAll(hotWords);
		if (newsItemTopic.getAggregation() != null) {
			listData.add(newsItemTopic.getAggregation());
		}

		// Declared outside the loop so an aggregation row can base its viewer count on the score
		// of the last hot word shown before it.
		double score = 0;
		for (int i = 0; i < mHotViews.length; i++) {
			// With two hot words and an aggregation, slots 0 and 1 show hot words and slot 2 shows
			// the aggregation. With three or more hot words, only the first three are shown and
			// the aggregation is dropped.
			Object item = CommonUtils.getListIndex(listData, i);
			TopicHotView view = mHotViews[i];
			if (item instanceof BdHotWord) {
				view.setVisibility(View.VISIBLE);
				final BdHotWord bdHotWord = (BdHotWord) item;
				view.tvTitle.setText(bdHotWord.getHotWord());
				score = bdHotWord.getScore();
				// The viewer count is the score scaled by one million and rounded, so a score of
				// 0.0125 shows 12500.
				view.tvScore.setText(Math.round(score * 1000000) + "人在看");
				view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
				view.ivThumb.setVisibility(View.VISIBLE);
				view.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_hot);
				// Only 'https:' is prepended, so the thumbnail URL is expected to arrive without a
				// scheme.
				Glide.with(mContext).load("https:" + bdHotWord.getThumbUrl()).into(view.ivThumb);
				// A new listener is set on each bind and captures this bind's hot word, so a
				// reused row opens the current word and not an earlier one.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
						InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
						InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel,
								"1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
								mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", newsItemTopic.getUseScene());
					}
				});
				// Exposure is reported every time the row is bound, not once per item.
				InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
						"1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
						mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, newsItemTopic.getUseScene());
			} else if (item instanceof ISmartInfoAggregation) {
				ISmartInfoAggregation aggregation = (ISmartInfoAggregation) item;
				BdAggregation bdAggregation = aggregation.getAggData();
				view.setVisibility(View.VISIBLE);

				// The row is handed to the aggregation for its impression handling. Unlike
				// hot-word rows, it gets no OnClickListener here, and its clicks are reported
				// through the aggregation listener set below.
				aggregation.handleImpression(view);
				view.tvTitle.setText(bdAggregation.getLongTitle());
				// Continuing the example, after a last hot word scoring 0.0125 this shows
				// round(0.0125 * 0.92 * 1000000) = 11500. With no hot words before it, score is
				// still 0 and the row shows 0.
				view.tvScore.setText(Math.round(score * 0.92 * 1000000) + "人在看"); // 稍微小于最后一条热搜
				view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
				// The hot-word branch sets the thumbnail visible again when a row hidden here is
				// reused for a hot word.
				view.ivThumb.setVisibility(View.GONE);
				view.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_topic);

				aggregation.setListener(new AggregationListenerAdapter() {
					@Override
					public void onClick() {
						InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
						InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel,
								"1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(),
								null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", newsItemTopic.getUseScene());
					}
				});
				InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
						"1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
						mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, newsItemTopic.getUseScene());
			} else {
				// Any slot whose item is neither a hot word nor an aggregation is hidden.
				view.setVisibility(View.GONE);
			}
		}

		// Each separator copies the visibility of the row after it, so a hidden second or third
		// row also hides its divider.
		mVLines[0].setVisibility(mHotViews[1].getVisibility());
		mVLines[1].setVisibility(mHotViews[2].getVisibility());

		// The full hot word list is passed here, including any words beyond the three rows.
		BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
		listData.clear();
	}

	private void startHotWordRecommendActivity(Context activity, String hotWord) {
		DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
		// Ad position ids are optional. They and the ad place id are added to the intent only when
		// this list is non-null.
		List<Integer> listPosIds = mMultiChannel.getListADPositionIds();
		SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();

		// The '_recommend' suffix gives the opened channel its own id and name, derived from the
		// current channel.
		Intent intent = new Intent(activity, SmartInfoCpuRecChannelActivity.class)
				.putExtra("posId", mMultiChannel.getPositionId())
				.putExtra("channelId", mMultiChannel.getId() + "_recommend")
				.putExtra("channelName", mMultiChannel.getName() + "_recommend")
				.putExtra("hotWord", hotWord)
		        .putExtra("supportAdPadding", params.supportAdPadding())
				.putExtra("imageCornerRadius", params.getImageCornerRadius());
		if (listPosIds != null) {
			// Copied into an ArrayList because putIntegerArrayListExtra() takes an
			// ArrayList<Integer>.
			intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listPosIds)).putExtra("listAdId", mMultiChannel.getListADPlaceId());
		}
		activity.startActivity(intent);
	}

	private void startHotWordsActivity(Context activity) {
		List<Integer> listPosIds = mMultiChannel.getListADPositionIds();
		SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();

		// Same extras as the recommend screen, but with a '_hot' suffix and no hot word.
		Intent intent = new Intent(activity, HotWordsActivity.class)
				.putExtra("posId", mMultiChannel.getPositionId())
				.putExtra("channelId", mMultiChannel.getId() + "_hot")
				.putExtra("channelName", mMultiChannel.getName() + "_hot")
			    .putExtra("supportAdPadding", params.supportAdPadding())
				.putExtra("imageCornerRadius", params.getImageCornerRadius());
		if (listPosIds != null) {
			intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listPosIds)).putExtra("listAdId", mMultiChannel.getListADPlaceId());
		}
		mContext.startActivity(intent);
		// Recorded after startActivity() returns, with 'topic' as the source.
		InfoStreamStatisticsPolicy.start_hot_list("topic");
	}

	@Override
	protected boolean supportLabel() {
		return false;
	}

	@Override
	public void onClick(View view) {
		// Base click handling runs first for every click. The hot words list opens only when the
		// tapped view is the 'more' view.
		super.onClick(view);
		if (view == mTvMoreHotWords) {
			startHotWordsActivity(mContext);
		}
	}


	/**
	 * Thumbnails are loaded with Glide in fillViews(), so no views are added to the base class's
	 * image list.
	 */
	@Override
	protected void addImageViews(List<BitmapDisplayView> imagesView) {

	}

	@Override
	public void setTitleColor(int color) {

	}

	@Override
	public void setNewsBean(NewsCardItem newInfoBean, int position) {
		super.setNewsBean(newInfoBean, position);
		// The bean must be a NewsItemTopic, or the cast throws ClassCastException.
		NewsItemTopic newsItemTopic = (NewsItemTopic) newInfoBean;
		DebugLogUtil.d(TAG, "setNewsBean " + newsItemTopic);
		fillViews(newsItemTopic);
	}
}
