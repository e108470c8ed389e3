/*
 * Declares an aggregation item that exposes its data and view, reports impressions, optionally
 * against an anchor view, and notifies a listener on click and close.
 */
package com.zalriren.app.todayNews;

import android.view.View;

import com.zalriren.app.todayNews.aggregation.BdAggregation;

public interface ISmartInfoAggregation
{
    BdAggregation getAggData();

    View getView();
    void handleImpression();
    void handleImpression(View anchorView);
    void setListener(Listener l);

    public interface Listener
    {
        void onClick();
        void onClose();
    }
}
