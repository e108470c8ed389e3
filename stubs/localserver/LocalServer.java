// Local replacement for the app's and the info-stream library's servers (which can't be had here),
// for runs and tests: a small HTTP server on this machine's loopback that answers what the code asks
// of those servers, computing each answer from the request and the data files in stubs/localserver/data.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Endpoints (base http://localhost:18080/):
 * <ul>
 * <li>library news API (string smart_info_host_domain = base + "news/"): GET news/config.do,
 * news/channel.do, news/list.do (signed like JjApiService), news/feed/relation.do (signed like
 * FeedRelationService), news/feed/report.do (the items' monitor links), news/feed/play/&lt;id&gt; (an
 * article's video file), news/api/nav/ip2region;</li>
 * <li>app server (string app_server_host = base + "app/"): GET app/cfg, POST app/active/upload,
 * GET app/oaid/cert, GET app/hot/infos;</li>
 * <li>content the answers link to: GET img/&lt;n&gt;.png, article/&lt;id&gt;.html, apps/&lt;pkg&gt;.html,
 * apps/&lt;pkg&gt;.apk (the file of a download ad).</li>
 * </ul>
 * A query with a bad or missing signature is refused with HTTP 403 and no body, which the library's
 * RequestApi turns into a NetException carrying the status.
 * Command line: {@code java -cp <classes>:<gson jar> localserver.LocalServer [port [dataDir]]}.
 * Tests: {@code LocalServer server = LocalServer.start(18080); ... server.stop();} (stop() is
 * needed: the HTTP dispatcher thread keeps the JVM alive). The data dir defaults to
 * stubs/localserver/data relative to the working directory.
 */
public final class LocalServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA_DIR = "stubs/localserver/data";

    /** Where the items' monitor links point (exposure rt=1, click rt=2); answered with code 0. */
    private static final String PATH_REPORT = "/news/feed/report.do";

    /** Where a video article's video is played from: PATH_PLAY + the article's id. */
    private static final String PATH_PLAY = "/news/feed/play/";

    /** Access type of a channel served by this API (the others come from SDKs). */
    private static final int ACCESS_TYPE_API = 0;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File mDataDir;
    private final List<HttpServer> mServers = new ArrayList<>();
    private ExecutorService mExecutor;
    private boolean mVerbose;

    // Data, read once at start.
    private JsonObject mChannels;
    private final Map<String, JsonArray> mArticles = new LinkedHashMap<>();
    private JsonObject mConfig;
    private JsonObject mAppConfig;
    private JsonArray mRecApps;
    private JsonArray mHotWords;
    private JsonObject mRegion;
    private String mCertPem;

    /** The active/upload requests received. */
    private final List<Map<String, Object>> mUploads = new ArrayList<>();
    /** The app files (apps/<pkg>.apk) served. */
    private final AtomicInteger mAppFilesServed = new AtomicInteger();

    private LocalServer(File dataDir) {
        mDataDir = dataDir;
    }

    /** Starts on the given port with the data in stubs/localserver/data. */
    public static LocalServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_DIR));
    }

    public static LocalServer start(int port, File dataDir) throws IOException {
        LocalServer server = new LocalServer(dataDir);
        server.loadData();
        server.listen(port);
        return server;
    }

    public void stop() {
        for (HttpServer server : mServers) {
            server.stop(0);
        }
        mServers.clear();
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /** Every active/upload received so far, oldest first: its code and params. */
    public List<Map<String, Object>> getUploads() {
        synchronized (mUploads) {
            return new ArrayList<>(mUploads);
        }
    }

    public int getAppFilesServed() {
        return mAppFilesServed.get();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        LocalServer server = start(port, dataDir);
        server.mVerbose = true;
        System.out.println("Local server on http://localhost:" + port + "/ (data: "
                + dataDir.getAbsolutePath() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- setup

    private void listen(int port) throws IOException {
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        // Every loopback address "localhost" names (IPv4 and, where present, IPv6), same port.
        IOException firstError = null;
        for (InetAddress address : InetAddress.getAllByName("localhost")) {
            if (!address.isLoopbackAddress()) {
                continue;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
                server.createContext("/", this::handle);
                server.setExecutor(mExecutor);
                server.start();
                mServers.add(server);
            } catch (IOException e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        if (mServers.isEmpty()) {
            stop();
            throw firstError != null ? firstError : new BindException("no loopback address");
        }
    }

    private void loadData() throws IOException {
        mChannels = readJson("channels.json").getAsJsonObject();
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            // SDK channels get their content from the SDK, not from an article file.
            if (isApi(channel)) {
                String id = str(channel, "i", "");
                mArticles.put(id, readJson("articles/" + id + ".json").getAsJsonArray());
            }
        }
        mConfig = readJson("config.json").getAsJsonObject();
        mAppConfig = readJson("app_config.json").getAsJsonObject();
        mRecApps = readJson("rec_apps.json").getAsJsonArray();
        mHotWords = readJson("hot_words.json").getAsJsonArray();
        mRegion = readJson("regions.json").getAsJsonObject();
        String pem = Files.readString(new File(mDataDir, "cert.pem").toPath());
        // The file opens with a comment; only the PEM block is served.
        mCertPem = pem.substring(pem.indexOf("-----BEGIN"));
    }

    /** The data files are JSON with leading "//" comments, which Gson's lenient reader skips. */
    private JsonElement readJson(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(mDataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JsonElement json) {
            return new Answer(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Answer status(int status) {
            return new Answer(status, null, new byte[0]);
        }
    }

    /** What one request carries: its path, its query and form parameters, and the base URL it was sent to. */
    private static final class Request {
        final String path;
        final Map<String, String> params;
        final String base;

        Request(String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
        }

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            answer = route(new Request(exchange.getRequestURI().getPath(), params,
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
            if (mVerbose) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.status(500);
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        boolean noBody = answer.body.length == 0;
        exchange.sendResponseHeaders(answer.status, noBody ? -1 : answer.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer route(Request r) throws IOException {
        String path = r.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return image(path.substring(5, path.length() - 4));
        }
        if (path.startsWith("/article/") && path.endsWith(".html")) {
            return articlePage(decode(path.substring(9, path.length() - 5)));
        }
        if (path.startsWith("/apps/") && path.endsWith(".html")) {
            return appPage(decode(path.substring(6, path.length() - 5)));
        }
        if (path.startsWith("/apps/") && path.endsWith(".apk")) {
            return appFile(decode(path.substring(6, path.length() - 4)));
        }
        if (path.startsWith(PATH_PLAY)) {
            return videoFile(decode(path.substring(PATH_PLAY.length())));
        }
        switch (path) {
            case "/news/config.do":
                return checkSign(r, "aid") ? Answer.json(config(r)) : Answer.status(403);
            case "/news/channel.do":
                return checkSign(r, "aid") ? Answer.json(channels(r)) : Answer.status(403);
            case "/news/list.do":
                return checkSign(r, "aid") ? Answer.json(list(r)) : Answer.status(403);
            case "/news/feed/relation.do":
                return checkSign(r, "vid") ? Answer.json(relation(r)) : Answer.status(403);
            case PATH_REPORT:
                return Answer.json(code(0));
            case "/news/api/nav/ip2region":
                return Answer.json(ip2region());
            case "/app/cfg":
                return Answer.json(appCfg(r));
            case "/app/active/upload":
                return Answer.json(activeUpload(r));
            case "/app/oaid/cert":
                return Answer.json(cert());
            case "/app/hot/infos":
                return Answer.json(hotInfos(r));
            default:
                return Answer.status(404);
        }
    }

    // ---------------------------------------------------------------- signatures

    /**
     * JjApiService signs MD5(u&v&m&d&t&aid) and sends it upper-case as s; FeedRelationService signs
     * with vid in place of aid. A parameter sent without "=" had a null value, which the client
     * signed as the text "null".
     */
    private static boolean checkSign(Request r, String last) {
        StringBuilder sb = new StringBuilder();
        for (String name : new String[]{"u", "v", "m", "d", "t", last}) {
            if (!r.params.containsKey(name)) {
                return false;
            }
            sb.append(r.get(name)).append('&');
        }
        sb.setLength(sb.length() - 1);
        return md5Hex(sb.toString()).equals(r.get("s"));
    }

    /** Upper-case hex of the MD5 of text. */
    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- library news API

    /** The versions the config and list answers carry, so the client refetches what changed. */
    private JsonObject versions() {
        JsonObject ver = new JsonObject();
        ver.add("channel", mChannels.get("ver"));
        ver.add("config", mConfig.get("ver"));
        return ver;
    }

    /** Config: the data of config.json; audit mode is on for the market channels it lists. */
    private JsonObject config(Request r) {
        JsonObject data = mConfig.getAsJsonObject("data").deepCopy();
        boolean audit = false;
        for (JsonElement ch : mConfig.getAsJsonArray("auditModeChannels")) {
            audit |= ch.getAsString().equals(r.get("ch"));
        }
        data.addProperty("appMarketAuditMode", audit);
        JsonObject out = code(0);
        out.add("data", data);
        out.add("ver", versions());
        return out;
    }

    /**
     * Channel list in the shape of InfoStreamChannelGetService's samples, sorted by s. API channels
     * are always sent; an SDK channel only if its ac is in the sdks list the client supports.
     */
    private JsonObject channels(Request r) {
        List<String> sdks = Arrays.asList(String.valueOf(r.get("sdks")).split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (isApi(channel) || sdks.contains(str(channel, "ac", ""))) {
                list.add(channelEntry(channel));
            }
        }
        list.sort((a, b) -> Integer.compare(a.get("s").getAsInt(), b.get("s").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject channel : list) {
            data.add(channel);
        }
        JsonObject out = code(0);
        out.add("data", data);
        out.add("ver", mChannels.get("ver"));
        return out;
    }

    /** ChannelBean's keys with the samples' values; channels.json sets the ones that differ per channel. */
    private static JsonObject channelEntry(JsonObject channel) {
        JsonObject out = new JsonObject();
        out.addProperty("vs", 1);
        out.add("ic", new JsonObject());
        out.addProperty("vol", 0);
        out.addProperty("ia", "");
        out.addProperty("vba", "");
        out.add("lar", new JsonArray());
        out.addProperty("dp", 0);
        out.addProperty("apv", 0);
        out.addProperty("w", 100);
        out.addProperty("la", "");
        out.addProperty("wc", 100);
        out.add("acr", new JsonArray());
        for (Map.Entry<String, JsonElement> e : channel.entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    private static boolean isApi(JsonObject channel) {
        return channel.get("at").getAsInt() == ACCESS_TYPE_API;
    }

    /** The API channel of this id, or null. */
    private JsonObject findChannel(String id) {
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (isApi(channel) && str(channel, "i", "").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /** The API channel whose article file holds the article of this id, or null. */
    private JsonObject channelOf(String articleId) {
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (isApi(channel) && indexOf(articlesOf(channel), articleId) >= 0) {
                return channel;
            }
        }
        return null;
    }

    private JsonArray articlesOf(JsonObject channel) {
        return mArticles.get(str(channel, "i", ""));
    }

    /** The size parameter; when missing, the config's refresh number. */
    private int pageSize(Request r) {
        int size = r.getInt("size", 0);
        return size > 0 ? size : mConfig.getAsJsonObject("data").get("refreshNumber").getAsInt();
    }

    /**
     * A channel's news: page (counted from 0) of size items of the channel's article file. An unknown
     * channel or a page past the end gives an empty list.
     */
    private JsonObject list(Request r) {
        JsonArray data = new JsonArray();
        JsonObject channel = findChannel(r.get("cid"));
        if (channel != null) {
            JsonArray articles = articlesOf(channel);
            int size = pageSize(r);
            long from = (long) Math.max(0, r.getInt("page", 0)) * size;
            for (long i = from; i < from + size && i < articles.size(); i++) {
                data.add(newsItem(r.base, channel, articles.get((int) i).getAsJsonObject(), (int) i));
            }
        }
        JsonObject out = code(0);
        out.add("data", data);
        out.add("ver", versions());
        return out;
    }

    /**
     * feed/relation.do: the size videos that follow vid in its channel (wrapping round, vid
     * itself left out). An unknown vid gives an empty list.
     */
    private JsonObject relation(Request r) {
        JsonArray data = new JsonArray();
        String vid = r.get("vid");
        JsonObject channel = channelOf(vid);
        if (channel != null) {
            JsonArray articles = articlesOf(channel);
            int index = indexOf(articles, vid);
            int size = pageSize(r);
            for (int k = 1; k < articles.size() && data.size() < size; k++) {
                int position = (index + k) % articles.size();
                JsonObject article = articles.get(position).getAsJsonObject();
                if (article.has("video")) {
                    data.add(newsItem(r.base, channel, article, position));
                }
            }
        }
        JsonObject out = code(0);
        out.add("data", data);
        return out;
    }

    /**
     * One news item with the keys InfoStreamNewsBean reads, from FeedRelationService's sample; ut
     * (time) is 20 minutes older with each place down the channel's article file.
     */
    private static JsonObject newsItem(String base, JsonObject channel, JsonObject article, int position) {
        String id = str(article, "id", "");
        JsonArray images = new JsonArray();
        for (JsonElement n : article.getAsJsonArray("images")) {
            images.add(base + "img/" + n.getAsInt() + ".png");
        }
        String report = base + PATH_REPORT.substring(1) + "?i=" + encode(id) + "&chid=" + encode(str(channel, "i", ""));
        JsonObject out = new JsonObject();
        out.addProperty("du", "");
        out.add("vm", new JsonArray());
        out.add("img", images);
        out.addProperty("vd", 0);
        out.addProperty("d", article.get("display").getAsInt());
        out.addProperty("it", "");
        out.addProperty("ou", "");
        out.addProperty("o", str(article, "source", ""));
        out.addProperty("cu", base + "article/" + encode(id) + ".html");
        out.addProperty("i", id);
        out.addProperty("v", "");
        out.addProperty("vt", "");
        out.addProperty("lb", str(article, "label", ""));
        out.addProperty("ut", System.currentTimeMillis() - (position + 1) * 20 * 60 * 1000L);
        out.addProperty("t", str(article, "title", ""));
        out.addProperty("cp", 0);
        out.addProperty("flag", 0);
        out.add("cm", single(report + "&rt=2&rp=__REFER_PAGE__"));
        out.addProperty("pc", 0);
        out.addProperty("an", "");
        out.addProperty("ac", channel.get("ac").getAsInt());
        out.addProperty("cpsrc", "local");
        out.add("pm", single(report + "&rt=1&rp=__REFER_PAGE__&pos=__POSITION__"));
        // A download ad (flag 1, no click link) of the recommended app its "app" names; source = the app's name.
        String app = str(article, "app", null);
        if (app != null) {
            out.addProperty("flag", 1);
            out.addProperty("cu", "");
            out.addProperty("du", base + "apps/" + encode(app) + ".apk");
            out.addProperty("an", str(article, "source", ""));
        }
        // A video of the file its "video" names, opened on the custom video page; cover = the first image.
        if (article.has("video")) {
            out.addProperty("vd", article.get("duration").getAsLong() * 1000);
            out.addProperty("it", "smartapp://smartinfo/customdetail?video_id=" + encode(id));
            out.addProperty("v", base + PATH_PLAY.substring(1) + encode(id));
            out.add("vt", images.get(0));
        }
        return out;
    }

    /** ip2region: the region of regions.json (callers are on this machine's loopback). */
    private JsonObject ip2region() {
        JsonObject out = code(0);
        out.add("data", mRegion.deepCopy());
        return out;
    }

    // ---------------------------------------------------------------- app server

    private static JsonObject code(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        return out;
    }

    /**
     * cfg?pkg=&ver=&ch=: app_config.json; the black-and-white theme only until its end date, and the
     * recommended apps other than the asking app.
     */
    private JsonObject appCfg(Request r) {
        JsonObject data = mAppConfig.deepCopy();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean bw = data.get("bwTheme").getAsBoolean() && today.compareTo(str(data, "bwThemeEndDate", "")) <= 0;
        data.addProperty("bwTheme", bw);
        JsonArray apps = new JsonArray();
        for (JsonElement e : mRecApps) {
            JsonObject app = e.getAsJsonObject();
            String appPkg = str(app, "pkgName", "");
            if (appPkg.equals(r.get("pkg"))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("pkgName", appPkg);
            out.addProperty("title", str(app, "title", ""));
            out.addProperty("sub", str(app, "sub", ""));
            out.addProperty("pic", r.base + "img/" + app.get("pic").getAsInt() + ".png");
            out.addProperty("deeplink", str(app, "deeplink", ""));
            out.addProperty("url", r.base + "apps/" + encode(appPkg) + ".html");
            apps.add(out);
        }
        data.add("recApps", apps);
        JsonObject out = code(0);
        out.add("data", data);
        return out;
    }

    /**
     * active/upload (form): code 0 for newstype 1 (activation), 2..8 (retention days 1..7) or 101
     * (launch) with at least one device id; 1 for another newstype, 2 without a device id. Every
     * upload is recorded with the code it was answered.
     */
    private JsonObject activeUpload(Request r) {
        int newstype = r.getInt("newstype", -1);
        int code;
        if (!(newstype >= 1 && newstype <= 8) && newstype != 101) {
            code = 1;
        } else if (isEmpty(r.get("oaid")) && isEmpty(r.get("imei")) && isEmpty(r.get("androidId"))) {
            code = 2;
        } else {
            code = 0;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("code", code);
        record.put("params", new LinkedHashMap<>(r.params));
        synchronized (mUploads) {
            mUploads.add(record);
        }
        return code(code);
    }

    /** oaid/cert: the certificate of cert.pem, base64 of its PEM text. */
    private JsonObject cert() {
        JsonObject data = new JsonObject();
        data.addProperty("cert", Base64.getEncoder().encodeToString(mCertPem.getBytes(StandardCharsets.UTF_8)));
        JsonObject out = code(0);
        out.add("data", data);
        return out;
    }

    /** hot/infos: the hot words by click count, each linking to its article. */
    private JsonObject hotInfos(Request r) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : mHotWords) {
            words.add(e.getAsJsonObject());
        }
        words.sort((a, b) -> Long.compare(b.get("clickCnt").getAsLong(), a.get("clickCnt").getAsLong()));
        JsonArray list = new JsonArray();
        JsonObject info = new JsonObject();
        for (JsonObject word : words) {
            String text = str(word, "word", "");
            list.add(text);
            JsonObject item = new JsonObject();
            item.add("clickCnt", word.get("clickCnt"));
            item.addProperty("label", str(word, "label", ""));
            item.addProperty("link", r.base + "article/" + encode(str(word, "article", "")) + ".html");
            info.add(text, item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.add("info", info);
        JsonObject out = code(0);
        out.add("data", data);
        return out;
    }

    // ---------------------------------------------------------------- content

    private Answer articlePage(String id) {
        JsonObject channel = channelOf(id);
        if (channel == null) {
            return Answer.status(404);
        }
        JsonArray articles = articlesOf(channel);
        JsonObject article = articles.get(indexOf(articles, id)).getAsJsonObject();
        String title = escape(str(article, "title", ""));
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title)
                .append("</title></head>\n<body><h1>").append(title).append("</h1>\n<p>")
                .append(escape(str(article, "source", ""))).append(" · ")
                .append(escape(str(channel, "n", ""))).append("</p>\n");
        for (JsonElement n : article.getAsJsonArray("images")) {
            html.append("<img src=\"/img/").append(n.getAsInt()).append(".png\" width=\"120\" height=\"80\">\n");
        }
        html.append("<p>").append(title).append("。</p>\n<p>(Sample article ").append(escape(id))
                .append(" of the local test server.)</p>\n</body></html>\n");
        return Answer.html(html.toString());
    }

    /** The video file of the article of this id (videos/ + its "video"); 404 for other ids. */
    private Answer videoFile(String id) throws IOException {
        JsonObject channel = channelOf(id);
        if (channel == null) {
            return Answer.status(404);
        }
        JsonArray articles = articlesOf(channel);
        String video = str(articles.get(indexOf(articles, id)).getAsJsonObject(), "video", null);
        if (video == null) {
            return Answer.status(404);
        }
        return new Answer(200, "video/mp4", Files.readAllBytes(new File(mDataDir, "videos/" + video).toPath()));
    }

    /** The recommended app of rec_apps.json with this package name, or null. */
    private JsonObject findRecApp(String pkg) {
        for (JsonElement e : mRecApps) {
            if (pkg.equals(str(e.getAsJsonObject(), "pkgName", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The file of a recommended app's download ads: 20 KiB of stand-in bytes (no real package); 404 for other apps. */
    private Answer appFile(String pkg) {
        if (findRecApp(pkg) == null) {
            return Answer.status(404);
        }
        byte[] text = ("local test package " + pkg + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[20 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = text[i % text.length];
        }
        mAppFilesServed.incrementAndGet();
        return new Answer(200, "application/vnd.android.package-archive", body);
    }

    private Answer appPage(String pkg) {
        JsonObject app = findRecApp(pkg);
        if (app == null) {
            return Answer.status(404);
        }
        String title = escape(str(app, "title", ""));
        return Answer.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1>\n<img src=\"/img/" + app.get("pic").getAsInt()
                + ".png\" width=\"120\" height=\"80\">\n<p>" + escape(str(app, "sub", "")) + "</p>\n<p>"
                + escape(pkg) + "</p>\n</body></html>\n");
    }

    /** A 120x80 PNG whose colour and stripe follow from n, so every picture number looks different. */
    private static Answer image(String name) {
        try {
            return new Answer(200, "image/png", png(120, 80, Integer.parseInt(name)));
        } catch (NumberFormatException e) {
            return Answer.status(404);
        }
    }

    private static byte[] png(int width, int height, int n) {
        float hue = (n * 47 % 360) / 360f;
        int base = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        int stripe = Color.HSBtoRGB(hue, 0.6f, 0.6f);
        int offset = (n * 13) % width;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                int d = Math.floorMod(x + y - offset, width);
                int rgb = d < 14 ? stripe : base;
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }

    // ---------------------------------------------------------------- helpers

    /** Parses "a=1&b&c=" into a=1, b=null (sent without "="), c="". The first of repeated names wins. */
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = decode(eq >= 0 ? part.substring(0, eq) : part);
            if (!params.containsKey(name)) {
                params.put(name, eq >= 0 ? decode(part.substring(eq + 1)) : null);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int indexOf(JsonArray articles, String id) {
        for (int i = 0; i < articles.size(); i++) {
            if (str(articles.get(i).getAsJsonObject(), "id", "").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonArray single(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }
}
