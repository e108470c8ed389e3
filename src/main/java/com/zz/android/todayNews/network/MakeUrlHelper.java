/*
 * Picks the base domain for requests: the test domain when EnvironmentConfig finds its test file
 * on storage, otherwise the production domain. It also holds the request-origin code.
 */
package com.zz.android.todayNews.network;

import com.zz.android.todayNews.common.data.AppConstants;
import com.zz.android.todayNews.common.debug.EnvironmentConfig;

public class MakeUrlHelper {

    /**
     * Sent by JjApiService as the "f" parameter.
     */
    public static final int FROM = 8010000;

    public static String getDomainUrl() {
        if (EnvironmentConfig.testEnvironmentFileOnSDisExist()) {
            return AppConstants.TEST_DOMAIN_URL;
        }
        return AppConstants.DOMAIN_URL;
    }

}
