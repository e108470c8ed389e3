package com.zalriren.app.todayNews;

import com.sun.net.httpserver.HttpServer;
import com.zalriren.app.todayNews.common.data.AppConstants;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A news API that refuses every request with HTTP 403 and no body, as the local server refuses a
 * bad signature. While open, the started library sends its requests here (AppConstants.DOMAIN_URL,
 * which SmartInfoStream.init sets from the resources). Records the paths it was asked for.
 */
final class RefusingNewsApi implements AutoCloseable {
    private final HttpServer mServer;
    private final String mDomainBefore;
    final List<String> paths = new CopyOnWriteArrayList<>();

    RefusingNewsApi() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        mServer.start();
        mDomainBefore = AppConstants.DOMAIN_URL;
        AppConstants.DOMAIN_URL = "http://localhost:" + mServer.getAddress().getPort() + "/news/";
    }

    @Override
    public void close() {
        AppConstants.DOMAIN_URL = mDomainBefore;
        mServer.stop(0);
    }
}
