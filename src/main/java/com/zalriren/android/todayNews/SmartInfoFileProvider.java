/*
 * Extends the support FileProvider with no added behaviour, so it serves files exactly as
 * FileProvider does under its own class name.
 */
package com.zalriren.android.todayNews;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider {

}
