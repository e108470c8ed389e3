/*
 * Base for embedded SDK content: back and destroy are required, while show and hide are optional.
 */
package com.zz.android.todayNews.tt;

public abstract class TTContentWrapper {
    public abstract boolean onBackPressed();

    public abstract void onDestroy();

    public void show(boolean isRefresh) {

    }

    public void hide(){

    }

}
