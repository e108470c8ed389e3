/*
 * Validates news items and assigns them view types before display. checkNewsCardInfoData drops an
 * item if it is not an InfoStreamNewsBean, if its display style lacks the title or images it
 * needs, if it is a non-ad, non-video item in a video-only channel, or if its title holds a
 * configured sensitive word. Items that survive get their channel, use scene and view type.
 * checkBdItemViewType classifies Baidu CPU items separately.
 */
package com.zz.android.todayNews.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class DataCheckHelper {
	static final String TAG = "DataCheckHelper";

	/**
	 * Returns 9 for video, or for an ad that has a video URL. Otherwise it returns 4 when either
	 * image list has at least 3 entries, and 6 in every other case. Example: type "news" with 3
	 * small images gives 4.
	 */
	public static int checkBdItemViewType(CpuNativeCardItem item) {
		String cardType = item.getType();

		List<String> smallImages = item.getSmallImageUrls();
		List<String> images = item.getImageUrls();

		if (cardType.equalsIgnoreCase("video") || (cardType.equalsIgnoreCase("ad") && !TextUtils.isEmpty(item.getVUrl()))) {
			return 9;
		}

		if ((smallImages != null && smallImages.size() >= 3)
				|| (images != null && images.size() >= 3)) {
			return 4;
		}

		return 6;
	}

	/**
	 * The display code becomes the view type when its content needs are met, and -1 is returned
	 * otherwise. Example: display 3 with one image gives -1, and any display code not listed gives
	 * -1.
	 */
	public static int checkItemViewType(@Nullable InfoStreamNewsBean item) {
		if (item == null) {
			return -1;
		}

		int display = item.getDisplay();
		List<String> images = item.getImages();

		switch (display) {
			case 1:
				if (!TextUtils.isEmpty(item.getTitle())) {
					return 1;
				}
				break;
			case 2:
				if (!CommonUtils.isEmpty(images)) {
					return 2;
				}
				break;
			case 3:
				if (CommonUtils.getListSize(images) >= 2) {
					return 3;
				}
				break;
			case 4:
				if (CommonUtils.getListSize(images) >= 3) {
					return 4;
				}
				break;
			case 5:
				if (!CommonUtils.isEmpty(images)) {
					return 5;
				}
				break;
			case 6:
				if (!CommonUtils.isEmpty(images)) {
					return 6;
				}
				break;
			case 9:
				if (!CommonUtils.isEmpty(images)) {
					return 9;
				}
				break;
		}
		return -1;
	}

	/**
	 * 检查数据
	 */
	public static void checkNewsCardInfoData(List<NewsCardItem> list, ChannelBean channel, int useScene) {
		// Rejected items are collected and removed after the loop so the list is not changed while
		// it is being indexed.
		List<NewsCardItem> removeList = new ArrayList<>();

		if (list == null) return;

		int len = list.size();
		for (int i = 0; i < len; i++) {
			NewsCardItem newsCardItem = list.get(i);

			if (!(newsCardItem instanceof InfoStreamNewsBean)) {
				removeList.add(newsCardItem);
				continue;
			}

			InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;

			int type = checkItemViewType(item);

			if (type == -1) {
				removeList.add(item);
				continue;
			}

			if (!checkNewsCardStyleType(item)) {
				removeList.add(item);
				continue;
			}

			// In video-only channels, only ads and display-9 items are kept.
			if (channel.isOnlyVideo() && !item.isAd() && item.getDisplay() != 9) {
				removeList.add(item);
				continue;
			}
			String sensitive = filterSensitiveWords(item);
			if (sensitive != null) {
				removeList.add(item);
				// The matched word is reported with the channel id.
				InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), sensitive);
				continue;
			}

			// Channel, scene and view type are set only on items that are kept.
			item.setChannelBean(channel);
			item.setUseScene(useScene);
			item.setItemViewType(type);
		}

		list.removeAll(removeList);
	}

	/**
	 * Returns true only when the data type is 13; null gives false.
	 */
	private static boolean checkNewsCardItemType(InfoStreamNewsBean bean) {
		if (bean == null) {
			return false;
		}

		return bean.getDataType() == 13;
	}

	/**
	 * Applies the same content requirements per display code as checkItemViewType, returned as a
	 * boolean.
	 */
	private static boolean checkNewsCardStyleType(InfoStreamNewsBean bean) {
		if (bean == null) {
			return false;
		}

		int display = bean.getDisplay();
		List<String> images = bean.getImages();

		switch (display) {
			case 1:
				return !TextUtils.isEmpty(bean.getTitle());
			case 2:
			case 5:
			case 6:
			case 9:
				return images != null && images.size() >= 1;
			case 3:
				return images != null && images.size() >= 2;
			case 4:
				return images != null && images.size() >= 3;
		}

		return false;
	}

	/**
	 * Returns the first configured word found as a case-sensitive substring of the title, or null
	 * if none matches. Ads and items with empty titles are never matched.
	 */
	public static String filterSensitiveWords(InfoStreamNewsBean item) {
		List<String> words = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
		int size = com.zz.android.todayNews.common.util.CommonUtils.getListSize(words);
		String title = item.getTitle();
		if (size > 0 && !TextUtils.isEmpty(title) && !item.isAd()) {
			for (int i = 0; i < size; i++) {
				String word = words.get(i);
				if (!TextUtils.isEmpty(word) && title.contains(word)) {
					DebugLogUtil.d(TAG, "filterSensitiveWords " + title + " 包含敏感词：" + word);
					return word;
				}
			}
		}
		return null;
	}

	/**
	 * 亿览视频判断
	 */
	public static boolean isYilan(@NonNull InfoStreamNewsBean bean) {
		// Putting the literal first means a null cp source or cp key simply fails the match.
		return "elad".equals(bean.getCpSrc()) || "elad".equals(bean.getCpKey());
	}
}
