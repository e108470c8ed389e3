/*
 * Declares an empty class that has no fields or methods.
 */
package com.zz.android.todayNews.newscard.presenter;

public class InfoAdShowRules {
}
