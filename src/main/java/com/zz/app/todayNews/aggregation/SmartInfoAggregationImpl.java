/*
 * Presents one aggregation item as an ISmartInfoAggregation for a given scene. The card view is
 * created lazily on the first getView or handleImpression call. The first impression registers the
 * card with the SDK so its clicks reach the listener and log a click event. It also tells
 * AggregationManager the item is exposed and logs an exposure event; later calls do nothing. Taps
 * on the close icon notify the listener and log a close event.
 */
package com.zz.app.todayNews.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.zz.app.todayNews.ISmartInfoAggregation;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.stats.DataMap;
import com.zz.app.todayNews.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoAggregationImpl implements ISmartInfoAggregation, View.OnClickListener {
    static final String TAG = "SmartInfoAggregationImpl";
    private final BdAggregation mBdAggregation;
    private final String mScene;
    /**
     * Guards handleImpression so registration, the exposure record and the exposure event happen
     * once per instance.
     */
    private boolean mHasHandleImpression = false;
    private ISmartInfoAggregation.Listener mListener;
    private AggregationView mView;

    public SmartInfoAggregationImpl(Context context, @NonNull BdAggregation data, String scene) {
        mBdAggregation = data;
        mScene = scene;

    }

    private void initView() {
        if (mView == null) {
            // Built with the application context; the constructor's context is not stored.
            mView = new AggregationView(SmartInfoStream.getAppCtx());
            mView.fillView(mBdAggregation);
            mView.getBtnClose().setOnClickListener(this);
        }
    }

    @Override
    public BdAggregation getAggData() {
        return mBdAggregation;
    }





    @Override
    public View getView() {
        initView();
        return mView;
    }

    @Override
    public void handleImpression() {
        initView();
        handleImpression(mView);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired to this listener, so other views never arrive here.
        if(v== mView.getBtnClose()){
            if(mListener!=null){
                mListener.onClose();
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_close", DataMap.get()
                    .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                    .append("scene", mScene));
        }
    }

    @Override
    public void setListener(ISmartInfoAggregation.Listener listener) {
        mListener = listener;
    }

    @Override
    public String toString() {
        return "SmartInfoAggregationImpl{" +
                "mBdAggregation=" + mBdAggregation +
                ", mHasHandleImpression=" + mHasHandleImpression +
                '}';
    }

    @Override
    public void handleImpression(View view) {
        if (mHasHandleImpression) {
            return;
        }
        mHasHandleImpression = true;
        // The whole card is the only click view, so a tap anywhere on it counts as a click for the
        // SDK.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        mBdAggregation.registerViewForInteraction(view, clickViews, new IBasicCPUAggregation.ICpuHotNativeStatus() {
            @Override
            public void onNotifyPerformance(String performance) {
                DebugLogUtil.d(TAG, "performance: " + performance + ",ContentId = " + mBdAggregation.getContentId() +
                        ",title = " + mBdAggregation.getTitle());

                // Only the CLICK performance value triggers the listener and the click event;
                // other values are just logged.
                if ("CLICK".equals(performance)) {
                    if (mListener != null) {
                        mListener.onClick();
                    }

                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_click", DataMap.get()
                            .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                            .append("scene", mScene));
                }
            }

        });

        // Exposure is recorded right after registration, which drops the item from the manager's
        // cache and saves its content id.
        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_exp", DataMap.get()
                    .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                    .append("scene", mScene));
    }
}
