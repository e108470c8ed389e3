package com.smart.app.zhangzhong.xin.todayNews.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The count of distinct days on which the app was started, kept across process starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AliveDaysUtilsTest {
    private final SharedPreferences prefs = AppProcess.prefs();

    private static String daysAgo(int days) {
        return DateUtils2.DATE_FORMAT.get().format(AppProcess.day(-days));
    }

    @Test
    public void firstStartIsDayOneOfThisVersion() {
        AppProcess.start();
        assertEquals(1, AliveDaysUtils.getAliveDays());
        assertTrue(prefs.getString("alive_days", "").contains(daysAgo(0)));
        // The version the user first installed, which the activation uploads ask for.
        assertEquals(10302004L, prefs.getLong("new_user_version_code", -1));

        // Another start on the same day counts nothing.
        AppProcess.start();
        assertEquals(1, AliveDaysUtils.getAliveDays());
    }

    @Test
    public void startOnALaterDayCountsOneMore() {
        // Last seen ten days ago: days are counted, not the gap.
        prefs.edit().putString("alive_days", "{\"aliveDays\":5,\"lastDate\":\"" + daysAgo(10) + "\"}")
                .remove("new_user_version_code").commit();
        AppProcess.start();
        assertEquals(6, AliveDaysUtils.getAliveDays());
        assertTrue(prefs.getString("alive_days", "").contains(daysAgo(0)));
        // Not a new install: no install version is recorded.
        assertFalse(prefs.contains("new_user_version_code"));
    }
}
