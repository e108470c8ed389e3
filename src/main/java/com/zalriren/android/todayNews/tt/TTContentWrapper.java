/*
 * Base for embedded content pages; show and hide do nothing by default.
 */
package com.zalriren.android.todayNews.tt;

public abstract class TTContentWrapper {
    public abstract void onDestroy();

    public abstract boolean onBackPressed();

    public void show(boolean isVisible) {

    }

    public void hide() {

    }
}
