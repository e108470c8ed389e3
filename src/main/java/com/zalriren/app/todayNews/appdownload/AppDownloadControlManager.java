/*
 * Keeps one shared list of AppDownloadController objects and hands out one controller per news
 * item id. buildController drops controllers whose state is INSTALLED, then unbinds any controller
 * for a different item that is still tied to the incoming DownloadLayout. It then returns the
 * controller with a matching id, or creates and stores a new one. Every new controller gets the
 * same main-looper Handler.
 */
package com.zalriren.app.todayNews.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalriren.app.todayNews.download.DownloadLayout;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来控制 app 下载
 *
 */
public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";

    /**
     * Built on the first getInstance call; the Context from that call is kept, and the Context
     * passed on later calls is ignored.
     */
    private static AppDownloadControlManager appDownloadControlManager;

    private Context                          mContext;
    //主线程中handler
    private Handler                          mHandler               = new Handler(Looper.getMainLooper());

    private List<AppDownloadController>      controllerList         = new ArrayList<>();

    private AppDownloadControlManager(Context context) {
        mContext = context;
    }

    public static AppDownloadControlManager getInstance(Context context) {
        // Checked again inside the lock so a thread that waited on it does not build a second
        // instance.
        if (appDownloadControlManager == null) {
            synchronized (AppDownloadControlManager.class) {
                if (appDownloadControlManager == null) {
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }

    /**
     * infoStreamNewsBean must not be null once the list holds a controller with a bean. A reused
     * controller does not receive this filePath or downloadLayout.
     */
    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String filePath, DownloadLayout downloadLayout) {
        int i;
        //清除安装好的
        for (i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {
                // Walking from the last index means a removal shifts only entries already visited,
                // so none is skipped.
                controllerList.remove(controller);
            }
        }

        //清除不相关的
        for (i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null) {
                if (!controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                    // 如果新传入的和之前保存的不一样
                    // 并且 新传入的downloadLayout 也和之前保存的一样
                    // 则说明 它被挤走了
                    // unBindLayout. 而不去更新label控件
                    if (controller.getDownloadLayout() == downloadLayout) {
                        // Example: layout L first showed item A, then item B arrives with L. A's
                        // controller is unbound from L but stays in the list.
                        controller.unBindLayout();
                    }
                }
            }
        }

        //已有相同 id 的 controller 则复用
        for (i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null) {
                if (controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                    return controller;
                }
            }
        }

        AppDownloadController newController = new AppDownloadController(mContext, infoStreamNewsBean, filePath, downloadLayout, mHandler);
        controllerList.add(newController);
        return newController;
    }


}
