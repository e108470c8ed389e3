/*
 * Adds the current channel's id and name, a refresh type and a page number to the device and
 * location fields it inherits. The refresh type defaults to an empty string and the page number to
 * 10. Both constructors leave the inherited fields null until their setters are called.
 */
package com.zz.app.todayNews.newscard.model;

/** @description: 获取同一个频道的新闻 */
public class InfoStreamNewsParam extends InfoStreamChannelParam {

  // 当前频道标识
  private String mTabId;
  // 当前频道名称
  private String mTabName;
  // 刷新类型
  private String mRefreshType = "";
  // 页面编号
  private int mPageNumber = 10;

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
    this.mPageNumber = pageNumber;
  }

  public void setRefreshType(String mRefreshType) {
    this.mRefreshType = mRefreshType;
  }

  public void setTabId(String mTabId) {
    this.mTabId = mTabId;
  }

  public void setTabName(String mTabName) {
    this.mTabName = mTabName;
  }

  /**
   * Refresh type keeps its empty-string default; the given page number replaces the default 10.
   */
  public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
    this.mTabId = tabId;
    this.mTabName = tabName;
    this.mPageNumber = pageNumber;
  }

  /**
   * Same as the three-argument constructor, but also sets the refresh type.
   */
  public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
    this.mTabId = tabId;
    this.mTabName = tabName;
    this.mRefreshType = refreshType;
    this.mPageNumber = pageNumber;
  }
}
