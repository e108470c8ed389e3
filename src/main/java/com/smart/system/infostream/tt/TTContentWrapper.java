/*
 * Base for content wrappers: subclasses must implement back-press handling and destruction, while
 * show and hide default to no-ops.
 */
package com.smart.system.infostream.tt;

public abstract class TTContentWrapper {

    /**
     * 返回布尔类型
     *
     * @return 是否支持返回事件拦截
     */
    public abstract boolean onBackPressed();

    /**
     * 展示穿山甲短剧扩展功能
     */
    public void show(boolean needMonitor) {

    }

    /**
     * 隐藏穿山甲短剧扩展功能
     */
    public void hide() {

    }
    /*
     * 销毁穿山甲扩展功能
     */
    public abstract void onDestroy();

}
