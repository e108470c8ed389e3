/*
 * Base type for embedded content: subclasses handle back presses and teardown, while show and hide
 * do nothing by default.
 */
package com.zalriren.app.todayNews.tt;

abstract public class TTContentWrapper {

    abstract public boolean onBackPressed();

    abstract public void onDestroy();

    public void show(boolean notify) {}

    public void hide() {}

}
