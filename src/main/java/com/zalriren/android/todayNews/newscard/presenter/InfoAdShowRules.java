/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalriren.android.todayNews.newscard.presenter;

public class InfoAdShowRules {
}
