/*
 * Subclasses FileProvider with no added behavior, so the library has its own provider class.
 */
package com.zz.android.todayNews;

import android.support.v4.content.FileProvider;

public class SmartInfoFileProvider extends FileProvider {
}
