/*
 * Empty Listener implementation for callers that want to override only onClick or onClose.
 */
package com.zalriren.app.todayNews.aggregation;

import com.zalriren.app.todayNews.ISmartInfoAggregation;

public class AggregationListenerAdapter implements ISmartInfoAggregation.Listener {
    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }
}
