// Stand-in for the app's backend: one small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver)
// that serves every path the app calls. Its data is JSON under stubs/data (read at start, with
// "${server}" replaced by this server's URL); users, tokens, counters, orders and purchases live in
// memory per server instance. Replies are computed from the request and that data.
package backend;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

/**
 * Paths (all relative to getUrl()):
 * <ul>
 * <li>the vidlike ApiService (form posts; paths without "api/"), replies
 * {"resultCode":int,"resultMsg":String,"result":...}: see VidlikePaths.
 * <li>the ZnqsyApi paths "api/...": JSON body, token in the "token" header, replies in the MovieResponseWrapper shape
 * {"response":{"code":0,"message":"ok"},"result":{"code":int,"message":String,"data":T}}: see ZnqsyPaths.
 * <li>GET celltick/horoscope/{sign}, celltick/promoted, celltick/video: {"content":[...]}.
 * <li>GET remoteconfig: a flat JSON object of the remote-config string values.
 * <li>GET/HEAD web/{file}: the files of stubs/data/web (pages and media for link analysis and
 * downloads; "?delay=ms" makes a slow source); GET agent/{group}/{file}: files fetched by an agent
 * download. Both honour "Range: bytes=N-".
 * </ul>
 * Request bodies may be plain or gzip (Content-Encoding: gzip). Start: {@code start(0)} in tests
 * (then System property "vidlike.server" = getUrl()), or {@code main} on port 8089.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A reply for a path this server does not serve. */
    static final Object NOT_FOUND = new Object();
    static final File DATA = new File("stubs/data");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final String url;
    final JsonObject vidlike;
    final JsonObject znqsy;
    final JsonObject celltick;
    final JsonObject remoteConfig;

    /** Signed-in users by token; a vidlike user's token is its account. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicLong userIds = new AtomicLong();
    /** Purchase tokens recorded by a test's own call to recordPurchase. */
    final Map<String, Boolean> purchases = new ConcurrentHashMap<>();

    private final VidlikePaths vidlikePaths;
    private final ZnqsyPaths znqsyPaths;

    static final class User {
        long id;
        String account;
        String token;
        String name;
        String openId;
        String gaid;
        String version;
        String invitationCode;
        int vipLevel;
        long vipExpireTime;

        boolean isVip() {
            return vipLevel > 0 && vipExpireTime > System.currentTimeMillis();
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        vidlike = load("vidlike.json");
        znqsy = load("znqsy.json");
        celltick = load("celltick.json");
        remoteConfig = load("remoteconfig.json");
        vidlikePaths = new VidlikePaths(this);
        znqsyPaths = new ZnqsyPaths(this);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/" */
    public String getUrl() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        vidlikePaths.deleteAgentFiles();
    }

    /** For test code only: the billing stand-in's purchase with this token counts as paid. */
    public void recordPurchase(String purchaseToken) {
        purchases.put(purchaseToken, Boolean.TRUE);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(8089).getUrl());
    }

    private JsonObject load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${server}", url)).getAsJsonObject();
    }

    User newUser() {
        User user = new User();
        user.id = userIds.incrementAndGet();
        user.account = UUID.randomUUID().toString().replace("-", "");
        user.invitationCode = user.account.substring(0, 6).toUpperCase();
        return user;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request request = new Request(ex);
            String path = request.path;
            Object reply;
            if (path.startsWith("web/")) {
                waitBeforeReply(request.param("delay"));
                sendFile(ex, new File(new File(DATA, "web"), path.substring(4)));
                return;
            } else if (path.startsWith("agent/")) {
                sendFile(ex, vidlikePaths.agentFile(path.substring(6)));
                return;
            } else if (path.startsWith("api/")) {
                reply = znqsyPaths.handle(request);
            } else if (path.startsWith("celltick/")) {
                reply = content(request);
            } else if (path.equals("remoteconfig")) {
                reply = remoteConfig;
            } else {
                reply = vidlikePaths.handle(request);
            }
            if (reply == NOT_FOUND) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (reply == null) {
                send(ex, 204, "application/json", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Celltick content, filtered by the request's language (blank: the Accept-Language header's
     * first language) and paged by "page" (from 1) and "size". Horoscope items also by sign and
     * "period" (default "today"), videos by the comma-separated "categories".
     */
    private Object content(Request r) {
        String language = r.param("lang");
        String accept = r.ex.getRequestHeaders().getFirst("Accept-Language");
        if (isEmpty(language) && accept != null) {
            language = accept.split("[-,;]")[0].trim();
        }
        String kind = r.path.substring("celltick/".length());
        String sign = null;
        if (kind.startsWith("horoscope/")) {
            sign = kind.substring("horoscope/".length());
            kind = "horoscope";
        }
        if (!celltick.has(kind)) {
            return NOT_FOUND;
        }
        String period = isEmpty(r.param("period")) ? "today" : r.param("period");
        String categories = "," + r.param("categories") + ",";
        JsonArray found = new JsonArray();
        for (JsonElement e : celltick.getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("language").getAsString().equals(language)) {
                continue;
            }
            if (sign != null && (!item.get("sign").getAsString().equalsIgnoreCase(sign)
                    || !item.get("period").getAsString().equals(period))) {
                continue;
            }
            if (kind.equals("video") && r.param("categories") != null
                    && !categories.contains("," + item.get("category").getAsString() + ",")) {
                continue;
            }
            item = item.deepCopy();
            if (sign != null) {
                item.addProperty("date", LocalDate.now().toString());
            }
            found.add(item);
        }
        int page = Math.max(1, intParam(r.param("page"), 1));
        int size = Math.max(1, intParam(r.param("size"), 10));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            content.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply;
    }

    /** A slow source: "delay" (ms, at most 10 s) passes before the reply starts. */
    private static void waitBeforeReply(String delay) {
        try {
            Thread.sleep(Math.min(10000, Math.max(0, intParam(delay, 0))));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Serves a file, from the byte a "Range: bytes=N-" header asks for. */
    private static void sendFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile() || file.getPath().contains("..")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = (int) Math.min(Long.parseLong(range.substring(6, range.indexOf('-'))), all.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String name = file.getName();
        String type = Files.probeContentType(file.toPath());
        if (name.endsWith(".m3u8")) {
            type = "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".ts")) {
            type = "video/mp2t";
        }
        send(ex, from > 0 ? 206 : 200, type == null ? "application/octet-stream" : type,
                Arrays.copyOfRange(all, from, all.length));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (code == 204 || "HEAD".equals(ex.getRequestMethod())) {
            if (code != 204) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            }
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static int intParam(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A request: its path (no leading slash), query and form fields, and a JSON body if it has one. */
    static final class Request {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final JsonObject json;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            parseForm(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String body = out.toString(StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                json = new JsonObject();
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body);
                }
            }
        }

        private void parseForm(String form) {
            if (isEmpty(form)) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String param(String key) {
            return params.get(key);
        }

        /** A string field of the JSON body, or null. */
        String field(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String header(String key) {
            return ex.getRequestHeaders().getFirst(key);
        }
    }
}
