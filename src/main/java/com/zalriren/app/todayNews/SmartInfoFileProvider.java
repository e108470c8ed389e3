/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.zalriren.app.todayNews;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider {


}
