/*
 * Subclasses the support FileProvider without changing anything, giving it a distinct class name
 * to register.
 */
package com.zz.app.todayNews;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider {
}
