/*
 * Adds tab id, tab name, refresh type and page count to the device fields of
 * InfoStreamChannelParam for a news request; the inherited fields start null and are set only
 * through the setters.
 */
package com.zalriren.android.todayNews.newscard.model;

/**
 * 用途：封装新闻请求参数
 */
public class InfoStreamNewsParam extends InfoStreamChannelParam {

    /**
     *频道id
     */
    private String mTabId;
    /**
     *频道的名称
     */
    private String mTabName;
    /**
     *刷新类型
     */
    private String mRefreshType = "";
    /**
     *拉取页面数量
     */
    private int mPageNumber = 10;

    /**
     * Both constructors assign mPageNumber, so its initializer 10 is always replaced; here
     * mRefreshType keeps its default empty string.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
        mTabId = tabId;
        mTabName = tabName;
        mPageNumber = pageNumber;
    }

    /**
     * Takes pageNumber before refreshType, the reverse of the field order.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
        mTabId = tabId;
        mTabName = tabName;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getRefreshType() {
        return mRefreshType;
    }

    public String getTabId() {
        return mTabId;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public void setRefreshType(String refreshType) {
        mRefreshType = refreshType;
    }

    public void setTabId(String tabId) {
        mTabId = tabId;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }
}
