/*
 * Holds no state or behaviour; only a public no-argument constructor is defined.
 */
package com.zalriren.app.todayNews.newscard.presenter;

public class InfoAdShowRules {

    public InfoAdShowRules() {
    }
}
