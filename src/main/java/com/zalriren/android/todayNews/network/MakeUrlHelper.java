/*
 * Holds the request-source code sent as the f parameter, and picks the test domain when
 * EnvironmentConfig reports its test file, otherwise the normal domain.
 */
package com.zalriren.android.todayNews.network;

import com.zalriren.android.todayNews.common.data.AppConstants;
import com.zalriren.android.todayNews.common.debug.EnvironmentConfig;

public class MakeUrlHelper {

    public static final int FROM = 8010000;

    public static String getDomainUrl() {
        return (EnvironmentConfig.testEnvironmentFileOnSDisExist() ? AppConstants.TEST_DOMAIN_URL : AppConstants.DOMAIN_URL);
    }
}
