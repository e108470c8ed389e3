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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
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
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
 * FeedRelationService), news/feed/report.do (the items' monitor links), news/api/nav/ip2region;</li>
 * <li>app server (string app_server_host = base + "app/"): GET app/cfg, POST app/active/upload,
 * GET app/active/records, GET app/oaid/cert, GET app/hot/infos;</li>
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

    // Paths; the library's are the ones set in src/main/res/values/server_hosts.xml.
    static final String PATH_CONFIG = "/news/config.do";
    static final String PATH_CHANNEL = "/news/channel.do";
    static final String PATH_LIST = "/news/list.do";
    static final String PATH_RELATION = "/news/feed/relation.do";
    static final String PATH_REPORT = "/news/feed/report.do";
    static final String PATH_IP2REGION = "/news/api/nav/ip2region";
    static final String PATH_APP_CFG = "/app/cfg";
    static final String PATH_APP_UPLOAD = "/app/active/upload";
    static final String PATH_APP_RECORDS = "/app/active/records";
    static final String PATH_APP_CERT = "/app/oaid/cert";
    static final String PATH_APP_HOT = "/app/hot/infos";

    /** Access type of a channel served by this API (the others come from SDKs). */
    private static final int ACCESS_TYPE_API = 0;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File mDataDir;
    private final List<HttpServer> mServers = new ArrayList<>();
    private ExecutorService mExecutor;
    private int mPort;
    private boolean mVerbose;

    // Data, read once at start.
    private JsonObject mChannels;
    private final Map<String, JsonArray> mArticles = new LinkedHashMap<>();
    private JsonObject mConfig;
    private JsonObject mAppConfig;
    private JsonArray mRecApps;
    private JsonArray mHotWords;
    private JsonObject mRegions;
    private String mCertPem;

    // Requests recorded in memory.
    private final List<Map<String, Object>> mUploads = new ArrayList<>();
    private final AtomicInteger mReportCount = new AtomicInteger();

    private LocalServer(File dataDir) {
        mDataDir = dataDir;
    }

    /** Starts on the given port (0 picks a free one) with the data in stubs/localserver/data. */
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

    public int getPort() {
        return mPort;
    }

    /** Every active/upload received so far, oldest first (the same list active/records answers). */
    public List<Map<String, Object>> getUploads() {
        synchronized (mUploads) {
            return new ArrayList<>(mUploads);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        LocalServer server = start(port, dataDir);
        server.mVerbose = true;
        System.out.println("Local server on http://localhost:" + server.getPort() + "/ (data: "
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
                port = server.getAddress().getPort();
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
        mPort = port;
    }

    private void loadData() throws IOException {
        mChannels = readJson("channels.json").getAsJsonObject();
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            String file = str(channel, "articles", str(channel, "i", ""));
            // SDK channels get their content from the SDK, not from an article file.
            if (channel.get("at").getAsInt() == ACCESS_TYPE_API && !mArticles.containsKey(file)) {
                mArticles.put(file, readJson("articles/" + file + ".json").getAsJsonArray());
            }
        }
        mConfig = readJson("config.json").getAsJsonObject();
        mAppConfig = readJson("app_config.json").getAsJsonObject();
        mRecApps = readJson("rec_apps.json").getAsJsonArray();
        mHotWords = readJson("hot_words.json").getAsJsonArray();
        mRegions = readJson("regions.json").getAsJsonObject();
        String pem = new String(Files.readAllBytes(new File(mDataDir, "cert.pem").toPath()), StandardCharsets.UTF_8);
        // The file opens with a comment; only the PEM block is served.
        int begin = pem.indexOf("-----BEGIN");
        mCertPem = begin >= 0 ? pem.substring(begin) : pem;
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

    /** What one request carries. */
    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> params;
        final String base;
        final InetAddress client;

        Request(String method, String path, Map<String, String> params, String base, InetAddress client) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.base = base;
            this.client = client;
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
            Request request = readRequest(exchange);
            answer = route(request);
            if (mVerbose) {
                System.out.println(request.method + " " + exchange.getRequestURI() + " -> " + answer.status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.status(500);
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        boolean noBody = answer.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(answer.status, noBody ? -1 : answer.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Request readRequest(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod())
                && (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "localhost:" + mPort;
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params,
                "http://" + host + "/", exchange.getRemoteAddress().getAddress());
    }

    private Answer route(Request r) {
        String path = r.path;
        boolean get = "GET".equals(r.method) || "HEAD".equals(r.method);
        if (path.startsWith("/img/") && path.endsWith(".png") && get) {
            return image(path.substring(5, path.length() - 4));
        }
        if (path.startsWith("/article/") && path.endsWith(".html") && get) {
            return articlePage(path.substring(9, path.length() - 5));
        }
        if (path.startsWith("/apps/") && path.endsWith(".html") && get) {
            return appPage(path.substring(6, path.length() - 5));
        }
        if (path.startsWith("/apps/") && path.endsWith(".apk") && get) {
            return appFile(path.substring(6, path.length() - 4));
        }
        if (PATH_APP_UPLOAD.equals(path)) {
            return "POST".equals(r.method) ? Answer.json(activeUpload(r)) : Answer.status(405);
        }
        if (!get) {
            return isKnownPath(path) ? Answer.status(405) : Answer.status(404);
        }
        switch (path) {
            case PATH_CONFIG:
                return checkApiSign(r) ? Answer.json(config(r)) : Answer.status(403);
            case PATH_CHANNEL:
                return checkApiSign(r) ? Answer.json(channels(r)) : Answer.status(403);
            case PATH_LIST:
                return checkApiSign(r) ? Answer.json(list(r)) : Answer.status(403);
            case PATH_RELATION:
                return checkRelationSign(r) ? Answer.json(relation(r)) : Answer.status(403);
            case PATH_REPORT:
                return Answer.json(report(r));
            case PATH_IP2REGION:
                return Answer.json(ip2region(r));
            case PATH_APP_CFG:
                return Answer.json(appCfg(r));
            case PATH_APP_RECORDS:
                return Answer.json(activeRecords());
            case PATH_APP_CERT:
                return Answer.json(cert(r));
            case PATH_APP_HOT:
                return Answer.json(hotInfos(r));
            default:
                return Answer.status(404);
        }
    }

    private static boolean isKnownPath(String path) {
        switch (path) {
            case PATH_CONFIG:
            case PATH_CHANNEL:
            case PATH_LIST:
            case PATH_RELATION:
            case PATH_REPORT:
            case PATH_IP2REGION:
            case PATH_APP_CFG:
            case PATH_APP_RECORDS:
            case PATH_APP_CERT:
            case PATH_APP_HOT:
                return true;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- signatures

    /**
     * JjApiService signs MD5(u&v&m&d&t&aid) and sends it upper-case as s. A parameter sent
     * without "=" had a null value, which the client signed as the text "null".
     */
    private static boolean checkApiSign(Request r) {
        return checkSign(r, r.get("aid"), r.params.containsKey("aid"));
    }

    /** FeedRelationService signs MD5(u&v&m&d&t&vid) instead. */
    private static boolean checkRelationSign(Request r) {
        return checkSign(r, r.get("vid"), r.params.containsKey("vid"));
    }

    private static boolean checkSign(Request r, String last, boolean lastPresent) {
        String[] names = {"u", "v", "m", "d", "t"};
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (!r.params.containsKey(name)) {
                return false;
            }
            sb.append(r.get(name)).append('&');
        }
        if (!lastPresent) {
            return false;
        }
        sb.append(last);
        String s = r.get("s");
        return s != null && s.equals(md5Hex(sb.toString()).toUpperCase(Locale.ROOT));
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- library news API

    private long channelVer() {
        return mChannels.get("ver").getAsLong();
    }

    private long configVer() {
        return mConfig.get("ver").getAsLong();
    }

    /** The versions the config and list answers carry, so the client refetches what changed. */
    private JsonObject versions() {
        JsonObject ver = new JsonObject();
        ver.addProperty("channel", channelVer());
        ver.addProperty("config", configVer());
        return ver;
    }

    /** Config: the data of config.json; audit mode is on for the market channels it lists. */
    private JsonObject config(Request r) {
        JsonObject data = mConfig.getAsJsonObject("data").deepCopy();
        boolean audit = contains(mConfig.getAsJsonArray("auditModeChannels"), r.get("ch"));
        data.addProperty("appMarketAuditMode", audit);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        out.add("ver", versions());
        return out;
    }

    /**
     * Channel list in the shape of InfoStreamChannelGetService's samples, sorted by s. API channels
     * are always sent; an SDK channel only if its ac is in the sdks list the client supports. Without
     * sm=1 (several sources per tab) only the first entry of each tab id is sent.
     */
    private JsonObject channels(Request r) {
        Set<String> sdks = new HashSet<>();
        if (r.get("sdks") != null) {
            for (String s : r.get("sdks").split(",")) {
                sdks.add(s.trim());
            }
        }
        boolean multi = "1".equals(r.get("sm"));
        List<JsonObject> list = new ArrayList<>();
        Set<String> seenIds = new HashSet<>();
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            boolean api = channel.get("at").getAsInt() == ACCESS_TYPE_API;
            if (!api && !sdks.contains(str(channel, "ac", ""))) {
                continue;
            }
            if (!seenIds.add(str(channel, "i", "")) && !multi) {
                continue;
            }
            list.add(channelEntry(channel));
        }
        list.sort((a, b) -> Integer.compare(a.get("s").getAsInt(), b.get("s").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject channel : list) {
            data.add(channel);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("ver", channelVer());
        out.addProperty("code", 0);
        return out;
    }

    /** The keys of the samples' API entry; channels.json sets the ones that differ per channel. */
    private static JsonObject channelEntry(JsonObject channel) {
        JsonObject out = new JsonObject();
        out.addProperty("fbt", 0);
        out.addProperty("vs", 1);
        out.addProperty("vbad", 0);
        out.add("ic", new JsonObject());
        out.addProperty("vol", 0);
        out.addProperty("ia", "");
        out.addProperty("vba", "");
        out.add("lar", new JsonArray());
        out.addProperty("dp", 0);
        out.addProperty("vbat", 0);
        out.addProperty("is", 0);
        out.addProperty("apv", 0);
        out.addProperty("ii", 0);
        out.addProperty("fb", 0);
        out.addProperty("w", 100);
        out.addProperty("la", "");
        out.addProperty("wc", 100);
        out.add("acr", new JsonArray());
        for (Map.Entry<String, JsonElement> e : channel.entrySet()) {
            if (!"articles".equals(e.getKey())) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private JsonObject findChannel(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (id.equals(str(channel, "i", null)) && channel.get("at").getAsInt() == ACCESS_TYPE_API) {
                return channel;
            }
        }
        return null;
    }

    private JsonArray articlesOf(JsonObject channel) {
        return mArticles.get(str(channel, "articles", str(channel, "i", "")));
    }

    /**
     * A channel's news: page (counted from 0) of size items of the channel's article file. An unknown
     * channel or a page past the end gives an empty list. A missing size uses the config's
     * refresh number.
     */
    private JsonObject list(Request r) {
        JsonArray data = new JsonArray();
        JsonObject channel = findChannel(r.get("cid"));
        if (channel != null) {
            JsonArray articles = articlesOf(channel);
            int size = r.getInt("size", 0);
            if (size <= 0) {
                size = mConfig.getAsJsonObject("data").get("refreshNumber").getAsInt();
            }
            int page = Math.max(0, r.getInt("page", 0));
            long from = (long) page * size;
            for (long i = from; i < from + size && i < articles.size(); i++) {
                data.add(newsItem(r.base, channel, articles.get((int) i).getAsJsonObject(), (int) i));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        out.add("ver", versions());
        return out;
    }

    /**
     * feed/relation.do: the size articles that follow vid in its channel (wrapping round, vid
     * itself left out). An unknown vid gives an empty list.
     */
    private JsonObject relation(Request r) {
        JsonArray data = new JsonArray();
        String vid = r.get("vid");
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.get("at").getAsInt() != ACCESS_TYPE_API) {
                continue;
            }
            JsonArray articles = articlesOf(channel);
            int index = indexOf(articles, vid);
            if (index < 0) {
                continue;
            }
            int size = r.getInt("size", 0);
            if (size <= 0) {
                size = mConfig.getAsJsonObject("data").get("refreshNumber").getAsInt();
            }
            for (int k = 1; k < articles.size() && data.size() < size; k++) {
                int position = (index + k) % articles.size();
                data.add(newsItem(r.base, channel, articles.get(position).getAsJsonObject(), position));
            }
            break;
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("code", 0);
        return out;
    }

    /**
     * One news item with the keys of FeedRelationService's sample, plus lb (label), vt (video
     * thumbnail) and ut (time: 20 minutes older with each place down the channel's article file).
     */
    private static JsonObject newsItem(String base, JsonObject channel, JsonObject article, int position) {
        String id = str(article, "id", "");
        JsonArray images = new JsonArray();
        if (article.has("images")) {
            for (JsonElement n : article.getAsJsonArray("images")) {
                images.add(base + "img/" + n.getAsInt() + ".png");
            }
        }
        String report = base + PATH_REPORT.substring(1) + "?i=" + encode(id) + "&chid=" + encode(str(channel, "i", ""));
        JsonObject out = new JsonObject();
        out.addProperty("du", "");
        out.add("vm", new JsonArray());
        out.add("tag", new JsonArray());
        out.add("img", images);
        out.add("ic", new JsonArray());
        out.addProperty("vd", 0);
        out.addProperty("dp", 0);
        out.add("ds", new JsonArray());
        out.add("dc", new JsonArray());
        out.add("is", new JsonArray());
        out.addProperty("d", article.get("display").getAsInt());
        out.addProperty("it", "");
        out.addProperty("ou", "");
        out.addProperty("at", "");
        out.addProperty("o", str(article, "source", ""));
        out.addProperty("cu", base + "article/" + encode(id) + ".html");
        out.addProperty("i", id);
        out.addProperty("v", "");
        out.addProperty("vt", ""); // video thumbnail (InfoStreamNewsBean's key): none
        out.addProperty("al", "");
        out.addProperty("lb", str(article, "label", ""));
        out.addProperty("ut", System.currentTimeMillis() - (position + 1) * 20 * 60 * 1000L);
        out.addProperty("t", str(article, "title", ""));
        out.addProperty("cp", 0);
        out.addProperty("flag", 0);
        out.addProperty("s", "");
        out.add("cm", single(report + "&rt=2&rp=__REFER_PAGE__"));
        out.addProperty("pc", 0);
        out.addProperty("an", "");
        out.addProperty("ac", channel.get("ac").getAsInt());
        out.addProperty("cpsrc", "local");
        out.add("pm", single(report + "&rt=1&rp=__REFER_PAGE__&pos=__POSITION__"));
        out.addProperty("pn", "");
        // A download ad (flag 1, no click link) of the recommended app its "app" names; source = the app's name.
        String app = str(article, "app", null);
        if (app != null) {
            out.addProperty("flag", 1);
            out.addProperty("cu", "");
            out.addProperty("du", base + "apps/" + encode(app) + ".apk");
            out.addProperty("an", str(article, "source", ""));
            out.addProperty("pn", app);
        }
        return out;
    }

    /** The exposure (rt=1) and click (rt=2) links of the items: counted, answered with code 0. */
    private JsonObject report(Request r) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("count", mReportCount.incrementAndGet());
        return out;
    }

    /** ip2region: the region regions.json gives the caller's kind of address. */
    private JsonObject ip2region(Request r) {
        String kind = r.client.isLoopbackAddress() ? "loopback"
                : r.client.isSiteLocalAddress() || r.client.isLinkLocalAddress() ? "private" : "public";
        JsonObject region = mRegions.has(kind) ? mRegions.getAsJsonObject(kind) : mRegions.getAsJsonObject("public");
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", region.deepCopy());
        return out;
    }

    // ---------------------------------------------------------------- app server

    private static JsonObject code(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        if (msg != null) {
            out.addProperty("msg", msg);
        }
        return out;
    }

    /**
     * cfg?pkg=&ver=&ch=: app_config.json; the black-and-white theme only until its end date, and the
     * recommended apps other than the asking app.
     */
    private JsonObject appCfg(Request r) {
        String pkg = r.get("pkg");
        if (pkg == null || pkg.isEmpty()) {
            return code(1, "pkg missing");
        }
        JsonObject data = mAppConfig.deepCopy();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        String endDate = str(data, "bwThemeEndDate", "");
        boolean bw = data.has("bwTheme") && data.get("bwTheme").getAsBoolean() && today.compareTo(endDate) <= 0;
        data.addProperty("bwTheme", bw);
        JsonArray apps = new JsonArray();
        for (JsonElement e : mRecApps) {
            JsonObject app = e.getAsJsonObject();
            String appPkg = str(app, "pkgName", "");
            if (appPkg.equals(pkg)) {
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
        JsonObject out = code(0, null);
        out.add("data", data);
        return out;
    }

    /**
     * active/upload (form): newstype 1 (activation), 2..8 (retention days 1..7) or 101 (launch), and
     * at least one device id. Every upload is recorded with the code it was answered.
     */
    private JsonObject activeUpload(Request r) {
        int newstype = r.getInt("newstype", -1);
        int code;
        String msg = null;
        if (!(newstype >= 1 && newstype <= 8) && newstype != 101) {
            code = 1;
            msg = "bad newstype";
        } else if (isEmpty(r.get("oaid")) && isEmpty(r.get("imei")) && isEmpty(r.get("androidId"))) {
            code = 2;
            msg = "no device id";
        } else {
            code = 0;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("time", System.currentTimeMillis());
        record.put("code", code);
        record.put("params", new LinkedHashMap<>(r.params));
        synchronized (mUploads) {
            mUploads.add(record);
        }
        return code(code, msg);
    }

    private JsonObject activeRecords() {
        JsonObject out = code(0, null);
        out.add("data", GSON.toJsonTree(getUploads()));
        return out;
    }

    /** oaid/cert?md5=: the certificate of cert.pem, base64 of its PEM text. */
    private JsonObject cert(Request r) {
        if (r.get("md5") == null) {
            return code(1, "md5 missing");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cert", Base64.getEncoder().encodeToString(mCertPem.getBytes(StandardCharsets.UTF_8)));
        JsonObject out = code(0, null);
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
            item.addProperty("clickCnt", word.get("clickCnt").getAsLong());
            item.addProperty("label", str(word, "label", ""));
            item.addProperty("link", r.base + "article/" + encode(str(word, "article", "")) + ".html");
            info.add(text, item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.add("info", info);
        JsonObject out = code(0, null);
        out.add("data", data);
        return out;
    }

    // ---------------------------------------------------------------- content

    private JsonObject findArticle(String id, JsonObject[] channelOut) {
        for (JsonElement e : mChannels.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            JsonArray articles = articlesOf(channel);
            int index = articles == null ? -1 : indexOf(articles, id);
            if (index >= 0) {
                channelOut[0] = channel;
                return articles.get(index).getAsJsonObject();
            }
        }
        return null;
    }

    private Answer articlePage(String rawId) {
        String id = decode(rawId);
        JsonObject[] channel = new JsonObject[1];
        JsonObject article = findArticle(id, channel);
        if (article == null) {
            return Answer.status(404);
        }
        String title = escape(str(article, "title", ""));
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title)
                .append("</title></head>\n<body><h1>").append(title).append("</h1>\n<p>")
                .append(escape(str(article, "source", ""))).append(" · ")
                .append(escape(str(channel[0], "n", ""))).append("</p>\n");
        if (article.has("images")) {
            for (JsonElement n : article.getAsJsonArray("images")) {
                html.append("<img src=\"/img/").append(n.getAsInt()).append(".png\" width=\"120\" height=\"80\">\n");
            }
        }
        html.append("<p>").append(title).append("。</p>\n<p>(Sample article ").append(escape(id))
                .append(" of the local test server.)</p>\n</body></html>\n");
        return Answer.html(html.toString());
    }

    /** The file of a recommended app's download ads: 20 KiB of stand-in bytes (no real package); 404 for other apps. */
    private Answer appFile(String rawPkg) {
        String pkg = decode(rawPkg);
        for (JsonElement e : mRecApps) {
            if (pkg.equals(str(e.getAsJsonObject(), "pkgName", null))) {
                byte[] text = ("local test package " + pkg + "\n").getBytes(StandardCharsets.UTF_8);
                byte[] body = new byte[20 * 1024];
                for (int i = 0; i < body.length; i++) {
                    body[i] = text[i % text.length];
                }
                return new Answer(200, "application/vnd.android.package-archive", body);
            }
        }
        return Answer.status(404);
    }

    private Answer appPage(String rawPkg) {
        String pkg = decode(rawPkg);
        for (JsonElement e : mRecApps) {
            JsonObject app = e.getAsJsonObject();
            if (pkg.equals(str(app, "pkgName", null))) {
                String title = escape(str(app, "title", ""));
                return Answer.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head>\n<body><h1>" + title + "</h1>\n<img src=\"/img/" + app.get("pic").getAsInt()
                        + ".png\" width=\"120\" height=\"80\">\n<p>" + escape(str(app, "sub", "")) + "</p>\n<p>"
                        + escape(pkg) + "</p>\n</body></html>\n");
            }
        }
        return Answer.status(404);
    }

    /** A 120x80 PNG whose colour and stripe follow from n, so every picture number looks different. */
    private static Answer image(String name) {
        int n;
        try {
            n = Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return Answer.status(404);
        }
        if (n < 0) {
            return Answer.status(404);
        }
        return new Answer(200, "image/png", png(120, 80, n));
    }

    static byte[] png(int width, int height, int n) {
        float hue = (n * 47 % 360) / 360f;
        int base = hsv(hue, 0.45f, 0.85f);
        int stripe = hsv(hue, 0.6f, 0.6f);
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

    private static int hsv(float h, float s, float v) {
        int i = (int) (h * 6) % 6;
        float f = h * 6 - (int) (h * 6);
        float p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float r, g, b;
        switch (i) {
            case 0: r = v; g = t; b = p; break;
            case 1: r = q; g = v; b = p; break;
            case 2: r = p; g = v; b = t; break;
            case 3: r = p; g = q; b = v; break;
            case 4: r = t; g = p; b = v; break;
            default: r = v; g = p; b = q; break;
        }
        return Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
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
            String value = eq >= 0 ? decode(part.substring(eq + 1)) : null;
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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

    private static boolean contains(JsonArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(JsonArray articles, String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (id.equals(str(articles.get(i).getAsJsonObject(), "id", null))) {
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
