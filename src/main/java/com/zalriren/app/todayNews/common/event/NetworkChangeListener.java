/*
 * Callback contract for the network availability reports sent by NetworkChangeManager.
 */
package com.zalriren.app.todayNews.common.event;

import android.content.Context;

public interface NetworkChangeListener {

	void onNetworkStateChange(Context context,boolean networkState);

}
