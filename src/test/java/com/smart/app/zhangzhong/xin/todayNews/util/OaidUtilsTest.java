/*
 * Tests OaidUtils.getOaid against a local HTTP server. Each test seeds the shared preferences,
 * runs one lookup and then checks three things: the answer handed to the callback, the cached
 * certificate PEM and its update day, and the cached OAID. setUp takes the preferences and calls
 * AppProcess.reset before every test. lookUp blocks the test thread until the callback has fired.
 * parseCert is also called directly to check its two validity flags and its answer to text that is
 * no certificate.
 */
package com.smart.app.zhangzhong.xin.todayNews.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.cert.CertInfo;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

import localserver.LocalServerRule;

/**
 * OAID lookup: the certificate comes from the preferences, else the app server (at most once a day),
 * and is checked for its validity period before the OAID service gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidUtilsTest {
    /** Valid 2020-01-01 to 2021-01-01. */
    private static final String EXPIRED_PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBOTCB3wICEAAwCgYIKoZIzj0EAwIwKDEmMCQGA1UEAwwdRXhwaXJlZCBUZXN0\n"
            + "IE9BSUQgQ2VydGlmaWNhdGUwHhcNMjAwMTAxMDAwMDAwWhcNMjEwMTAxMDAwMDAw\n"
            + "WjAoMSYwJAYDVQQDDB1FeHBpcmVkIFRlc3QgT0FJRCBDZXJ0aWZpY2F0ZTBZMBMG\n"
            + "ByqGSM49AgEGCCqGSM49AwEHA0IABMlU6pZTD/c91ImOkhYA2/O/ORDIe+gEYKwa\n"
            + "bD/xH8SftPaZ9Q7OG1s4Hkavr5a4aLYLfGCRIJjY+yUYI3YQvAowCgYIKoZIzj0E\n"
            + "AwIDSQAwRgIhAJa1tvy4GLN82y6iPYYfXGsuo5yO+eIjlS2ZnMk5fskFAiEA37KP\n"
            + "Ons5lZ7349d1lK+ofcfaS6Vd/h8lGqz0xfOqLak=\n"
            + "-----END CERTIFICATE-----\n";
    /** Valid 2040-01-01 to 2041-01-01. */
    private static final String FUTURE_PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBNzCB3QICEAEwCgYIKoZIzj0EAwIwJzElMCMGA1UEAwwcRnV0dXJlIFRlc3Qg\n"
            + "T0FJRCBDZXJ0aWZpY2F0ZTAeFw00MDAxMDEwMDAwMDBaFw00MTAxMDEwMDAwMDBa\n"
            + "MCcxJTAjBgNVBAMMHEZ1dHVyZSBUZXN0IE9BSUQgQ2VydGlmaWNhdGUwWTATBgcq\n"
            + "hkjOPQIBBggqhkjOPQMBBwNCAATJVOqWUw/3PdSJjpIWANvzvzkQyHvoBGCsGmw/\n"
            + "8R/En7T2mfUOzhtbOB5Gr6+WuGi2C3xgkSCY2PslGCN2ELwKMAoGCCqGSM49BAMC\n"
            + "A0kAMEYCIQDK+RhMXbYiFBTg3884KynnKXbTNDY8MwKyprvhBU/SqAIhAKKMdDdC\n"
            + "uxPR+4aJrYvGjMEFPI1PlpANAhsuAghxb+zh\n"
            + "-----END CERTIFICATE-----\n";
    /**
     * A certificate fetched from the server has this subject, so its presence tells a fetched
     * certificate apart from the two seeded ones.
     */
    private static final String SERVER_CERT_CN = "CN=Local Test OAID Certificate";

    /**
     * Serves each test; answerServerError makes it fail requests until the returned handle is
     * closed.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private SharedPreferences prefs;
    /**
     * Each callback answer is appended here, and lookUp returns the first one.
     */
    private final ArrayList<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        prefs = AppProcess.prefs();
        AppProcess.reset();
    }

    /** Runs a lookup and waits for its answer on the main thread. */
    private String lookUp() {
        OaidUtils.getOaid(new FnRunnable<String>() {
            @Override
            protected void call(String oaid) {
                // String.valueOf turns a null OAID into the text "null". So an expected "" means
                // an empty OAID was delivered, and "null" means the lookup gave none at all.
                results.add(String.valueOf(oaid));
            }
        });
        // Polls up to 20 seconds and fails the test if no answer arrives.
        TestUtil.waitFor(() -> !results.isEmpty(), 20000);
        return results.get(0);
    }

    private String today() {
        // Uses the formatter the code under test uses for oaid_cert_pem_update_time, so the two
        // strings compare equal on the day the test runs.
        return DateUtils2.DATE_FORMAT.get().format(new Date());
    }

    @Test
    public void firstLookupGetsCertificateFromServer() {
        // The OAID service stand-in accepts the certificate and has no OAID on this device.
        assertEquals("", lookUp());
        // The stored PEM now parses to the server's subject, which shows it was fetched and saved.
        assertTrue(OaidUtils.parseCert(prefs.getString("oaid_cert_pem", null)).name.contains(SERVER_CERT_CN));
        // The fetch day is stored so that later lookups on the same day skip the server.
        assertEquals(today(), prefs.getString("oaid_cert_pem_update_time", null));
        assertNull(prefs.getString("oaid", null));
    }

    @Test
    public void expiredCachedCertificateIsReplaced() {
        // Only the PEM is seeded, with no update day, so the lookup may still ask the server.
        prefs.edit().putString("oaid_cert_pem", EXPIRED_PEM).commit();
        assertEquals("", lookUp());
        assertTrue(OaidUtils.parseCert(prefs.getString("oaid_cert_pem", null)).name.contains(SERVER_CERT_CN));
    }

    @Test
    public void serverIsAskedAtMostOnceADay() {
        // Checked today already: the expired certificate is all there is, and the service is not started.
        prefs.edit().putString("oaid_cert_pem", EXPIRED_PEM).putString("oaid_cert_pem_update_time", today()).commit();
        // With today's date seeded the server is skipped. The expired certificate fails the
        // validity check, so the callback gets null.
        assertEquals("null", lookUp());
        assertEquals(EXPIRED_PEM, prefs.getString("oaid_cert_pem", null));
        assertNull(prefs.getString("oaid", null));
    }

    @Test
    public void serverErrorIsAskedAgainLater() throws Exception {
        // The server fails only inside this block; closing the handle restores normal answers.
        try (AutoCloseable error = server.answerServerError()) {
            assertEquals("null", lookUp());
        }
        // No update day is written after a failure, so the next lookup asks the server again
        // instead of waiting a day.
        assertNull(prefs.getString("oaid_cert_pem_update_time", null));
        assertNull(prefs.getString("oaid", null));
    }

    @Test
    public void validityPeriodIsChecked() {
        CertInfo expired = OaidUtils.parseCert(EXPIRED_PEM);
        assertTrue(expired.expired);
        assertFalse(expired.notYetValid);
        CertInfo future = OaidUtils.parseCert(FUTURE_PEM);
        assertFalse(future.expired);
        assertTrue(future.notYetValid);
        // Unparsable text yields null rather than an exception.
        assertNull(OaidUtils.parseCert("not a certificate"));
    }
}
