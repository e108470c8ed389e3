package com.zalriren.app.todayNews.common.debug;

import android.os.Environment;

import java.io.File;

/**
 * Switches the library to the test server (and on logging) when a marker file exists in the
 * root of the external storage.
 */
public class EnvironmentConfig {

    private static final String TEST_ENVIRONMENT_FILE = "smart_info_test_env";

    public static boolean testEnvironmentFileOnSDisExist() {
        try {
            File root = Environment.getExternalStorageDirectory();
            return root != null && new File(root, TEST_ENVIRONMENT_FILE).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
