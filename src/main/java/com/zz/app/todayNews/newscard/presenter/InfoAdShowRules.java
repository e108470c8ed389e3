/*
 * Declares an empty class with no fields or methods.
 */
package com.zz.app.todayNews.newscard.presenter;

public class InfoAdShowRules {
}
