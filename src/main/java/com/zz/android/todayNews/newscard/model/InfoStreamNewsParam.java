/*
 * Adds tab id, tab name, page size and refresh type on top of the device fields it inherits.
 */
package com.zz.android.todayNews.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    /**
     * Stays an empty string when the three-argument constructor is used.
     */
    private String mRefreshType = "";
    /**
     * Both constructors assign this from their pageNumber argument.
     */
    private int mPageNumber = 10;
    private String mTabId;
    private String mTabName;


    /**
     * Calls the superclass constructor implicitly, so the inherited device fields start as null.
     */
    public InfoStreamNewsParam(String tabId,String tabName, int pageNumber) {
        mTabId = tabId;
        mTabName = tabName;
        this.mPageNumber = pageNumber;
    }
    public InfoStreamNewsParam(String tabId,String tabName,int pageNumber, String refreshType) {
        mTabId = tabId;
        mTabName = tabName;
        this.mRefreshType = refreshType;
        this.mPageNumber = pageNumber;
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
