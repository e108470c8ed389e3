/*
 * Chooses between the test and production base domain, depending on whether the environment config
 * reports a test-environment file on storage.
 */
package com.zalriren.app.todayNews.network;

import com.zalriren.app.todayNews.common.data.AppConstants;
import com.zalriren.app.todayNews.common.debug.EnvironmentConfig;

public class MakeUrlHelper
{
    /**
     * Sent by JjApiService as the "f" (request source) parameter on every request.
     */
    public static final int FROM = 8010000;

    public static String getDomainUrl()
    {
        // This check runs on every call, so creating or removing the file switches the domain
        // without a restart.
        if(EnvironmentConfig.testEnvironmentFileOnSDisExist())
        {
            return AppConstants.TEST_DOMAIN_URL;
        }else{
            return AppConstants.DOMAIN_URL;
        }
    }
}
