/*
 * Tests the grey theme that the server's app_config.json switches on until bwThemeEndDate.
 * serveGreyUntil copies the server's data to a temporary folder, sets the theme on with the given
 * end date and starts a server on that copy. The tests then start MainActivity and read the layer
 * type of its root view: a hardware layer marks the grey theme, and none means no theme.
 * stopServer settles the app's process before it stops the server the test started.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.app.zhangzhong.xin.todayNews.AppProcess;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.app.zhangzhong.xin.todayNews.util.DateUtils2;
import com.zalriren.app.todayNews.LibraryProcess;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The grey (black-and-white) theme while the app server's config asks for it, until its end
 * date. The local server runs on a copy of its data with the theme switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class GreyThemeTest {
    /**
     * The server's shipped data. It is only read and copied, and the copy is what gets edited.
     */
    private static final File DATA = new File(LocalServer.DEFAULT_DATA_DIR);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by serveGreyUntil. It stays null if a test fails before starting one, and stopServer
     * checks for that.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        AppProcess.settle();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void greyFromServerConfig_whileEndDateAhead() throws Exception {
        JsonObject shipped = appConfig();
        assertNotNull("the served end date is one the app reads",
                DateUtils2.parseDate(shipped.get("bwThemeEndDate").getAsString()));
        // The end date is tomorrow, so the theme should apply.
        serveGreyUntil(day(+1));
        LibraryProcess.start();

        View root = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.root_view);

        // The theme comes with the config fetch from the server, so the test waits up to 20 s for
        // the hardware layer.
        TestUtil.waitFor(() -> root.getLayerType() == View.LAYER_TYPE_HARDWARE, 20000);
    }

    @Test
    public void endDatePassed_notGrey() throws Exception {
        // The end date is yesterday, so the theme has ended even though bwTheme is true.
        JsonObject config = serveGreyUntil(day(-1));
        // The config of an earlier fetch, from before the end date.
        JsonObject earlier = new JsonObject();
        // The cached config is wrapped as code 0 with the config under data, then stored under
        // ser_cfg, so the app starts from a config that still has bwTheme on.
        earlier.addProperty("code", 0);
        earlier.add("data", config);
        AppProcess.prefs().edit().putString("ser_cfg", earlier.toString()).commit();
        LibraryProcess.start();

        View root = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.root_view);
        // Checked at once, before any new fetch: an end date in the past means no theme even from
        // the cache.
        assertEquals(View.LAYER_TYPE_NONE, root.getLayerType());

        // The new config (the server no longer sends the theme) is applied as well.
        TestUtil.waitFor(() -> !SerCfgManager.getInstance().isBwTheme(), 20000);
        assertEquals(View.LAYER_TYPE_NONE, root.getLayerType());
    }

    private static String day(int offset) {
        // The date is formatted with the same DateUtils2 format the app parses, offset by whole
        // days from AppProcess.day.
        return DateUtils2.DATE_FORMAT.get().format(AppProcess.day(offset));
    }

    private static JsonObject appConfig() throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, "app_config.json").toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Serves the local server's data with the grey theme on until endDate; returns that app config. */
    private JsonObject serveGreyUntil(String endDate) throws Exception {
        File dir = tmp.newFolder("data");
        // Files.walk visits each directory before its contents, so directories exist before files
        // are copied into them. The relative path is resolved as a String so it works across the
        // two file systems.
        try (Stream<Path> files = Files.walk(DATA.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = dir.toPath().resolve(DATA.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        JsonObject config = appConfig();
        // Only these two keys change, and the rest of the shipped config is kept.
        config.addProperty("bwTheme", true);
        config.addProperty("bwThemeEndDate", endDate);
        Files.write(new File(dir, "app_config.json").toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // Kept in the field so stopServer can stop it after the test.
        server = LocalServerRule.start(dir);
        return config;
    }
}
