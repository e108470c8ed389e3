/*
 * Supplies the request-source code sent as the f parameter, and picks the test or production
 * domain depending on EnvironmentConfig's check.
 */
package com.zz.app.todayNews.network;

import com.zz.app.todayNews.common.data.AppConstants;
import com.zz.app.todayNews.common.debug.EnvironmentConfig;

public class MakeUrlHelper {
    public static final int FROM = 8010000;
    public static String getDomainUrl() {
        return EnvironmentConfig.testEnvironmentFileOnSDisExist() ? AppConstants.TEST_DOMAIN_URL : AppConstants.DOMAIN_URL;
    }
}
