/*
 * Base for content pages: show and hide are optional no-ops, while destroy and back press are
 * required.
 */
package com.zz.app.todayNews.tt;

public abstract class TTContentWrapper {
    public void show(boolean isRefresh) {
    }

    public void hide() {
    }

    public abstract void onDestroy();

    public abstract boolean onBackPressed();
}
