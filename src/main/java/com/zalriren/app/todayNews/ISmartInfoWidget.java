/*
 * Declares the lifecycle of an info-stream widget (create, show, pause, resume, stop, hide,
 * destroy), plus back-press handling and a permission callback with Activity's signature.
 */
package com.zalriren.app.todayNews;

/**
 * 信息流控件控制。
 */
public interface ISmartInfoWidget {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void hide();

    boolean onBackPressed(boolean consume);

    /**
     * 创建信息流控件
     */
    void create();

    void destroy();

    //positionId
    void setPositionId(String pPositionId);

    /**
     * 显示控件本身及子控件
     */
    void show();

    /**
     * 停止子控件。如新闻信息流控件，此作用为停止碎图流控件和视频流控件。
     */
    void stop();

    /**
     * 暂停控件，如暂停新闻滚动，停止视频播放等。
     */
    void pause();

    /**
     * 恢复控件，如恢复新闻滚动，继续视频播放等。
     */
    void resume();
}
