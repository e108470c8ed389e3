/*
 * Gives empty click and close handlers so subclasses override only the events they need.
 */
package com.zz.app.todayNews.aggregation;

import com.zz.app.todayNews.ISmartInfoAggregation;

public class AggregationListenerAdapter implements ISmartInfoAggregation.Listener {

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }

}
