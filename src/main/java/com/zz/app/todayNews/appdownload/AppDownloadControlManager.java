/*
 * Keeps one process-wide list of download controllers, matched to news items by id, and hands them
 * to download layouts. buildController first drops installed controllers, then unbinds other
 * items' controllers from the given layout, then reuses a matching controller or creates one. All
 * controllers share one main-looper Handler.
 */
package com.zz.app.todayNews.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zz.app.todayNews.download.DownloadLayout;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载条控制器管理类
 */
public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";
    private Context mContext;
    /**
     * Passed to every controller built here, so all of them share it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static AppDownloadControlManager appDownloadControlManager;
    private List<AppDownloadController> controllerList = new ArrayList<>();

    private AppDownloadControlManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept and used for all later controllers.
     */
    public static AppDownloadControlManager getInstance(Context context) {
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
     * infoStreamNewsBean must be non-null, since its id is read. Example: layout L showed item A
     * and is now asked for B. A's controller is unbound from L, and a new controller for B is
     * built with L.
     */
    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String id, DownloadLayout downloadLayout) {
        // Walks backwards so that a removal does not skip the next element.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED){
                controllerList.remove(controller);
            }
        }
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null
                    && !controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())
                    && controller.getDownloadLayout() == downloadLayout) {
                controller.unBindLayout();
            }
        }
        // A match is returned as is, so the id and downloadLayout arguments are not applied to it.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null
                    && controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                return controller;
            }
        }
        // Added to the list so that later calls for this id reuse it.
        AppDownloadController controller = new AppDownloadController(mContext, infoStreamNewsBean, id, downloadLayout,mHandler);
        controllerList.add(controller);
        return controller;
    }

}
