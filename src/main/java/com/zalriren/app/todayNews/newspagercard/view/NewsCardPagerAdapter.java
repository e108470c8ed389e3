/*
 * Supplies a ViewPager with a fixed list of prebuilt news card views and, for a tab indicator,
 * each card's title and optional tab icon taken from the card's MultiChannel. setCards replaces
 * the whole list and triggers a refresh. During that refresh, getItemPosition decides which
 * attached cards stay and which are removed. Each card view is itself the page key object, so
 * instantiateItem, destroyItem and isViewFromObject all work on the same view instance.
 */
package com.zalriren.app.todayNews.newspagercard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.AbsNewsCardView;
import com.zalriren.app.todayNews.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsCardPagerAdapter extends PagerAdapter implements IconPagerAdapter
{
    static final String TAG = "NewsCardPagerAdapter";
    /**
     * Owns the page order: index in this list is the pager position, the tab index and the
     * argument to getPageTitle and getIconResId.
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    private AbsNewsCardView mCurrentPrimaryItem;
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
    
    @Override
    public int getCount()
    {
        return mCards.size();
    }
    
    @Override
    public int getIconResId(int index)
    {
        // getListIndex is used instead of get, so a null result leaves the icon as 0 rather than
        // reading the list directly.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, index);
        if (card != null)
        {
            MultiChannel channel = card.getMultiChannel();
            if (channel.isTTNovelChannel())
            {
                return R.drawable.smart_info_ic_tab_tomatonovel;
            }
            else if (channel.isBdCpuNovelChannel())
            {
                return R.drawable.smart_info_ic_tab_baidunovel;
            }
        }
        // A return of 0 means no tab icon, which covers both channels without a novel icon and a
        // null card.
        return 0;
    }
    
    @Override
    public int getItemPosition(@NonNull Object object)
    {
        // After notifyDataSetChanged, a card still in the list reports its new index, for example
        // moving from 2 to 0 when earlier cards were dropped. A card no longer present gets
        // POSITION_NONE, so the pager calls destroyItem and removes it.
        AbsNewsCardView card = (AbsNewsCardView) object;
        int index = mCards.indexOf(card);
        if (index >= 0)
        {
            return index;
        }
        else
        {
            return POSITION_NONE;
        }
    }
    
    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
        if (card != null)
        {
            MultiChannel channel = card.getMultiChannel();
            return channel.getPageTitle();
        }
        return null;
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // Holds because instantiateItem returns the very view it added to the container.
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A card view can have only one parent, so it must be added here and removed in
        // destroyItem before it can be instantiated again.
        container.addView(mCards.get(position));
        return mCards.get(position);
    }
    
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
    }
    
    public void setCards(List<AbsNewsCardView> cards)
    {
        // The list is copied into the adapter's own list, so later changes to the caller's list do
        // not change the pages until setCards is called again.
        mCards.clear();
        mCards.addAll(cards);
        notifyDataSetChanged();
    }
}
