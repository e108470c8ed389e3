/*
 * Declares the calls a news-card view makes into its presenter: lifecycle events, top and bottom
 * refreshes, scrolling, hiding, image release and data count.
 */
package com.zz.android.todayNews.newscard.presenter;

public interface InfoStreamPresenter {

    int getDataCount();

    void onCardCreate();

    /**
     * Kept only for existing callers; onReadyToShow and onCardHide are the non-deprecated calls
     * for showing and hiding.
     */
    @Deprecated
    void onCardResume();

    @Deprecated
    void onCardStop();

    void onCardExit(int itemPosition);

    void onCardBottomRefresh();

    void onCardTopRefresh(boolean isAutoLoad, String lastRefreshUrl);

    void releaseCardImage();

    void onReadyToShow(boolean isAutoLoad);

    void onCardScrollEnd(int lastVisibleItem);

    void onCardHide();

}
