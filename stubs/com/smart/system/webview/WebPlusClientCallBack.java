// Stand-in for the maker's web view library (not served here): page callbacks of AdWebView; override what you need.
package com.smart.system.webview;

public abstract class WebPlusClientCallBack {

    /**
     * @param url          the page that finished
     * @param currentIndex its index in the back history, 0 for the first page
     * @param progress     the load progress, 0..100
     */
    public void onPageFinished(String url, int currentIndex, int progress) {
    }
}
