package com.zalriren.app.todayNews.newscard.model;

/**
 * Defaults are 10 items per page and an empty refresh type. The three-argument constructor keeps
 * the empty refresh type, and the inherited device fields stay null.
 */
public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private int mPageNumber = 10;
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

    public void setPageNumber(int i) {
        this.mPageNumber = i;
    }

    public void setRefreshType(String str) {
        this.mRefreshType = str;
    }

    public void setTabId(String str) {
        this.mTabId = str;
    }

    public void setTabName(String str) {
        this.mTabName = str;
    }

    public InfoStreamNewsParam(String str, String str2, int i) {
        this.mTabId = str;
        this.mTabName = str2;
        this.mPageNumber = i;
    }

    public InfoStreamNewsParam(String str, String str2, int i, String str3) {
        this.mTabId = str;
        this.mTabName = str2;
        this.mRefreshType = str3;
        this.mPageNumber = i;
    }
}
