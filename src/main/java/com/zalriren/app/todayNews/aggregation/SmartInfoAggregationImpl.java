/*
 * Presents one BdAggregation as an ISmartInfoAggregation. The view is built lazily, exposure is
 * reported once, and clicks and closes are forwarded to the listener and to stats.
 * handleImpression registers the view with the SDK, whose "CLICK" status drives the listener's
 * onClick. It also tells AggregationManager the item was shown, so the item leaves the cache. The
 * close button is the only view whose clicks this class handles directly.
 */
package com.zalriren.app.todayNews.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.stats.DataMap;
import com.zalriren.app.todayNews.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoAggregationImpl implements ISmartInfoAggregation, View.OnClickListener {
    static final String TAG = "SmartInfoAggregationImpl";

    private final BdAggregation mBdAggregation;
    /**
     * Guards handleImpression, so SDK registration, the exposure record and the "info_agg_exp"
     * event happen at most once per instance.
     */
    private boolean mHasHandleImpression = false;
    private AggregationView mView;
    private Listener mListener;
    private final String mScene;

    public SmartInfoAggregationImpl(Context activity, @NonNull BdAggregation bdAggregation, String scene) {
        mBdAggregation = bdAggregation;
        this.mScene = scene;
    }

    /**
     * The view is built once on the application context; later getView and handleImpression calls
     * reuse it and its close listener.
     */
    private void initView() {
        if (mView == null) {
            mView = new AggregationView(SmartInfoStream.getAppCtx());
            mView.fillView(mBdAggregation);
            mView.getBtnClose().setOnClickListener(SmartInfoAggregationImpl.this);
        }
    }

    @Override
    public BdAggregation getAggData() {
        return mBdAggregation;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public View getView() {
        initView();
        return mView;
    }

    /**
     * Builds the view first when needed, so an impression can be reported before getView is ever
     * called.
     */
    @Override
    public void handleImpression() {
        initView();
        handleImpression(mView);
    }

    @Override
    public void handleImpression(View view) {
        if (mHasHandleImpression) {
            return;
        }

        // The flag is set before any work, so later calls, even with a different view, return at
        // the check above.
        mHasHandleImpression = true;

        // The same view is passed to the SDK as the content view and as the only click view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        mBdAggregation.registerViewForInteraction(view, clickViews, new IBasicCPUAggregation.ICpuHotNativeStatus() {
            @Override
            public void onNotifyPerformance(String s) {
                DebugLogUtil.d(TAG, "performance: " + s + ",ContentId = " + mBdAggregation.getContentId() + ",title = " + mBdAggregation.getTitle());
                // Other status strings are only logged; "CLICK" notifies the listener and records
                // "info_agg_click".
                if ("CLICK".equals(s)) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_click", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                            .append("scene", mScene));
                }
            }
        });

        // Reporting exposure removes the entry from the manager's cache and saves its content id,
        // so it is not handed out again.
        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_exp", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("scene", mScene));
    }

    @Override
    public void onClick(View view) {
        // mView is non-null here because this listener is attached only inside initView; clicks
        // from any other view are ignored.
        if (view == mView.getBtnClose()) {
            if (mListener != null) {
                mListener.onClose();
            }

            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_close", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                    .append("scene", mScene));
        }
    }

    @Override
    public String toString() {
        return "SmartInfoAggregationImpl{" +
                "mBdAggregation=" + mBdAggregation +
                ", mHasHandleImpression=" + mHasHandleImpression +
                '}';
    }
}
