/*
 * Adds a tab id and name, a page size and a refresh type to the five device strings. Both
 * constructors leave the inherited fields null, so they must be filled through the inherited
 * setters.
 */
package com.zalriren.app.todayNews.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    /**
     * The default of 10 is always overwritten, because both constructors take pageNumber.
     */
    private int mPageNumber = 10;
    /**
     * Stays empty unless the four-argument constructor or the setter supplies a value.
     */
    private String mRefreshType = "";
    private String mTabId;
    private String mTabName;

    public int getPageNumber() {
        return this.mPageNumber;
    }

    public String getRefreshType() {
        return this.mRefreshType;
    }

    public String getTabId() {
        return this.mTabId;
    }

    public String getTabName() {
        return this.mTabName;
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }

    public void setRefreshType(String refreshType) {
        this.mRefreshType = refreshType;
    }

    public void setTabId(String tabId) {
        this.mTabId = tabId;
    }

    public void setTabName(String tabName) {
        this.mTabName = tabName;
    }

    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mPageNumber = pageNumber;
    }

    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mRefreshType = refreshType;
        this.mPageNumber = pageNumber;
    }
}
