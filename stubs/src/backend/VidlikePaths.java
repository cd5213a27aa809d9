// Part of the stand-in for the app's backend (see BackendServer): the paths of the vidlike
// ApiService and the form post downloader/download/add. Every reply is
// {"resultCode":int,"resultMsg":String,"result":...}; a token that this server did not hand out
// gets resultCode -1 "user not registered".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the vidlike paths that BackendServer.handle passes on, with one switch on the request
 * path. Link analysis fetches the page over HTTP, finds media links with the regexes below, and
 * sends a HEAD request for each link to learn its size and type. Agent downloads copy a URL on a
 * background thread into a temporary folder of this instance. agentUrl polls that job,
 * BackendServer serves the copied file under "agent/" through agentFile, and stop removes the
 * files with deleteAgentFiles. The counters, jobs and serial live in memory and are shared by all
 * request threads.
 */
final class VidlikePaths {

    /**
     * Matches the opening tag of these five elements, with the name in group 1; the \b keeps
     * "<abbr" or "<images" from counting as "a" or "img".
     */
    private static final Pattern TAG = Pattern.compile("<(video|source|img|meta|a)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted attribute values are read: group 2 holds a double-quoted value and group 3 a
     * single-quoted one, so an unquoted value is never captured.
     */
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    /**
     * Absolute http(s) URLs in any text, such as scripts or JSON, that end in a media extension
     * and may have a query; the lazy path stops at the first such extension.
     */
    private static final Pattern BARE = Pattern.compile(
            "https?://[^\\s\"'<>\\\\]+?\\.(?:mp4|m3u8|webm|mov|jpe?g|png|gif|webp)(?:\\?[^\\s\"'<>\\\\]*)?", Pattern.CASE_INSENSITIVE);
    /**
     * Text of a title element that has no tags inside it.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    /**
     * The suffix of a link decides its reply fileType: 2 for these, 1 otherwise.
     */
    private static final List<String> VIDEO = Arrays.asList("mp4", "m3u8", "webm", "mov");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    private static final String NOT_REGISTERED = "user not registered";

    private final BackendServer server;
    /**
     * Count per shared url; ConcurrentHashMap.merge adds one atomically when two requests arrive
     * together.
     */
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();
    private final Map<String, Integer> aeTemplates = new ConcurrentHashMap<>();
    /**
     * Keyed by token, a newline and the title; a second add with the same pair replaces the
     * earlier job.
     */
    private final Map<String, AgentJob> agentJobs = new ConcurrentHashMap<>();
    /**
     * Seeded with the clock and shown in base 36; analysis ids, serial numbers and group names all
     * draw from it, so no two are equal within one instance.
     */
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());
    private final File agentDir;

    /**
     * Both file and error stay null while the fetch runs. They are volatile because the fetch
     * thread writes them and request threads read them.
     */
    private static final class AgentJob {
        final String group;
        volatile File file;
        volatile String error;

        AgentJob(String group) {
            this.group = group;
        }
    }

    VidlikePaths(BackendServer server) throws IOException {
        this.server = server;
        // One folder per server instance; deleteAgentFiles removes it.
        agentDir = Files.createTempDirectory("backend-agent").toFile();
    }

    /**
     * NOT_FOUND makes BackendServer reply 404, and a null reply makes it send 204 with no body.
     */
    Object handle(BackendServer.Request r) {
        switch (r.path) {
            case "configure/get":
                JsonObject config = new JsonObject();
                for (String key : new String[]{"configures", "templateTempNews", "configureFilePathManages", "platformConfigures"}) {
                    config.add(key, server.vidlike.get(key));
                }
                return result(0, "ok", config);
            case "user/register":
                return register(r);
            case "downloader/download/add":
                return analyse(r);
            case "share/add":
                return count(shares, r.param("url"), "url");
            case "aetemplate/count":
                return count(aeTemplates, r.param("aeTemplateId"), "aeTemplateId");
            case "ads/config":
                // A missing token becomes the string "null", which is never a key, because tokens
                // are 32 hex characters.
                if (!server.users.containsKey(String.valueOf(r.param("token")))) {
                    return result(-1, NOT_REGISTERED, null);
                }
                JsonObject ads = new JsonObject();
                ads.add("adss", server.vidlike.get("adss"));
                return result(0, "ok", ads);
            case "browser/pages":
                return result(0, "ok", server.vidlike.get("supportedPages"));
            case "downloader/agent/add":
                return agentAdd(r);
            case "downloader/agent/url":
                return agentUrl(r);
            default:
                return BackendServer.NOT_FOUND;
        }
    }

    /**
     * With a null result the "result" key is left out of the reply entirely.
     */
    private static JsonObject result(int code, String msg, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", msg);
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    /** The same device (gaid) or a known token gets its user back; otherwise a new user is made. */
    private Object register(BackendServer.Request r) {
        // A known token wins over the gaid match. A request with neither a known token nor a gaid
        // always makes a new user.
        BackendServer.User user = server.users.get(String.valueOf(r.param("token")));
        String gaid = r.param("gaid");
        for (BackendServer.User known : server.users.values()) {
            if (user == null && gaid != null && gaid.equals(known.gaid)) {
                user = known;
            }
        }
        if (user == null) {
            user = server.newUser();
            user.gaid = gaid;
            // The token is the account, so the account sent back is what the client passes as
            // "token" later.
            user.token = user.account;
            server.users.put(user.token, user);
        }
        // Overwritten on each register, and null when the form has no version.
        user.version = r.param("version");
        JsonObject entity = new JsonObject();
        entity.addProperty("id", user.id);
        entity.addProperty("account", user.account);
        entity.addProperty("invitationCode", user.invitationCode);
        entity.addProperty("inviteeCode", "");
        entity.addProperty("version", user.version);
        JsonObject result = new JsonObject();
        result.add("user", entity);
        result.add("configures", server.vidlike.get("configures"));
        return result(0, "ok", result);
    }

    private static Object count(Map<String, Integer> counts, String id, String name) {
        if (BackendServer.isEmpty(id)) {
            return result(1, name + " missing", null);
        }
        // The first call for an id stores 1; for example, the third share of one url replies
        // "count 3". A missing or empty id gives code 1 and counts nothing.
        return result(0, "count " + counts.merge(id, 1, Integer::sum), null);
    }

    /**
     * Link analysis: the page at "url" is fetched and the media links in it are returned. Codes:
     * -1 unknown token, 1002 no configured source for the page, 1001 the source needs a VIP user,
     * 1003 the page cannot be read, 2 no media link in the page, 0 the links in downloadLists.
     */
    private Object analyse(BackendServer.Request r) {
        String token = r.param("token");
        BackendServer.User user = BackendServer.isEmpty(token) ? null : server.users.get(token);
        // No token is allowed and treated as a guest, but a token that is given must be known.
        if (!BackendServer.isEmpty(token) && user == null) {
            return result(-1, NOT_REGISTERED, null);
        }
        // A missing url becomes "null", which must then match a configured prefix like any other
        // string.
        String page = String.valueOf(r.param("url"));
        JsonObject source = null;
        for (JsonElement e : server.vidlike.getAsJsonArray("configures")) {
            String prefix = e.getAsJsonObject().get("url").getAsString();
            if (page.startsWith(prefix) && (source == null || prefix.length() > source.get("url").getAsString().length())) {
                source = e.getAsJsonObject();
            }
        }
        if (source == null) {
            return result(1002, "platform not supported", null);
        }
        // JsonArray.contains compares elements with equals, so the ids in vipOnlyConfigures must
        // have the same JSON type as the configure ids.
        if (server.vidlike.getAsJsonArray("vipOnlyConfigures").contains(source.get("id")) && (user == null || !user.isVip())) {
            return result(1001, "VIP only", null);
        }
        String html;
        try {
            // open turns a status of 400 or more into an IOException, so such pages also give
            // 1003.
            HttpURLConnection c = open(page, "GET");
            try (InputStream in = c.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return result(1003, "page can not be read: " + e, null);
        }
        Map<String, Boolean> links = mediaLinks(page, html);
        if (links.isEmpty()) {
            return result(2, "no media found", null);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> link : links.entrySet()) {
            // One HEAD per link, one after another. A failing link still appears, with size 0 and
            // a suffix guessed without a content type.
            String[] head = head(link.getKey());
            String suffix = suffix(link.getKey(), head[1], link.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("analysisId", Long.toString(serial.incrementAndGet(), 36));
            item.addProperty("analysisUrl", link.getKey());
            item.addProperty("fileSuffix", suffix);
            // Safe to parse, since head always gives a digit string.
            item.addProperty("fileSize", Long.parseLong(head[0]));
            // The suffix decides this, not the video flag. An og:video link with no extension and
            // no content type gets "mp4" and so fileType 2.
            item.addProperty("fileType", VIDEO.contains(suffix) ? 2 : 1);
            list.add(item);
        }
        // The top-level fields describe the first link in page order, without its analysisId.
        JsonObject entity = list.get(0).getAsJsonObject().deepCopy();
        entity.remove("analysisId");
        entity.addProperty("serialNumber", Long.toString(serial.incrementAndGet(), 36));
        entity.addProperty("url", page);
        entity.add("configureId", source.get("id"));
        Matcher title = TITLE.matcher(html);
        String ogTitle = meta(html, "og:title");
        // og:title comes first. title.find() runs only when og:title is null, so group(1) is read
        // only after a successful find.
        if (ogTitle != null || title.find()) {
            entity.addProperty("title", unescape(ogTitle != null ? ogTitle : title.group(1)).trim());
        }
        entity.add("downloadLists", list);
        return result(0, "ok", entity);
    }

    /** Media links of a page, absolute, in page order (at most 20); true marks a video. */
    private static Map<String, Boolean> mediaLinks(String page, String html) {
        Map<String, Boolean> links = new LinkedHashMap<>();
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            String name = tag.group(1).toLowerCase();
            Map<String, String> attrs = attributes(tag.group());
            // "property" is used, else "name". Without both the value is the string "null", which
            // no og pattern matches.
            String property = String.valueOf(attrs.getOrDefault("property", attrs.get("name")));
            // video and source src links count as video whatever their extension.
            if ((name.equals("video") || name.equals("source")) && attrs.containsKey("src")) {
                add(links, page, attrs.get("src"), true);
            } else if (name.equals("meta") && property.matches("og:(video|image)(:url|:secure_url)?") && attrs.containsKey("content")) {
                add(links, page, attrs.get("content"), property.startsWith("og:video"));
            } else if (attrs.containsKey(name.equals("a") ? "href" : "src")) {
                String link = attrs.get(name.equals("a") ? "href" : "src");
                String ext = extension(link);
                if (VIDEO.contains(ext) || IMAGE.contains(ext)) {
                    add(links, page, link, VIDEO.contains(ext));
                }
            }
        }
        // Runs after the tag pass, so a link already found keeps its place and its video flag
        // because add uses putIfAbsent.
        Matcher bare = BARE.matcher(html);
        while (bare.find()) {
            add(links, page, bare.group(), VIDEO.contains(extension(bare.group())));
        }
        return links;
    }

    private static void add(Map<String, Boolean> links, String page, String link, boolean video) {
        try {
            String absolute = URI.create(page).resolve(unescape(link).trim()).toString();
            // Once 20 links are held, every later new link is ignored.
            if (absolute.startsWith("http") && links.size() < 20) {
                links.putIfAbsent(absolute, video);
            }
        } catch (IllegalArgumentException e) {
            // not a URL
        }
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTR.matcher(tag);
        while (m.find()) {
            // Names are lowercased and values kept as written; a repeated attribute keeps its last
            // value.
            attrs.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return attrs;
    }

    /**
     * Only the "property" attribute is compared, and only exactly. The first tag of the five TAG
     * names that matches gives its content, which may be null.
     */
    private static String meta(String html, String property) {
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attrs = attributes(tag.group());
            if (property.equals(attrs.get("property"))) {
                return attrs.get("content");
            }
        }
        return null;
    }

    private static String unescape(String s) {
        // Only these five entities are replaced.
        return s.replace("&amp;", "&").replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">");
    }

    private static String extension(String link) {
        String path = link.replaceAll("[?#].*", "");
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    /** The link's extension, else one from its Content-Type, else mp4 for a video and jpg otherwise. */
    private static String suffix(String link, String contentType, boolean video) {
        String ext = extension(link);
        if (VIDEO.contains(ext) || IMAGE.contains(ext)) {
            return ext;
        }
        // A null content type becomes "null", which matches none of the checks below.
        String type = String.valueOf(contentType).toLowerCase();
        if (type.contains("mpegurl")) {
            return "m3u8";
        }
        // "image/jpeg" gives "jpg". A video type not listed, such as "video/quicktime", falls
        // through to "mp4" below.
        for (String known : new String[]{"mp4", "webm", "jpeg", "png", "gif", "webp"}) {
            if (type.contains("/" + known)) {
                return known.equals("jpeg") ? "jpg" : known;
            }
        }
        return video || type.startsWith("video") ? "mp4" : "jpg";
    }

    /** {size ("0" if unknown), content type} by a HEAD request. */
    private static String[] head(String link) {
        try {
            HttpURLConnection c = open(link, "HEAD");
            // An unknown length (-1) is reported as 0.
            String[] head = {String.valueOf(Math.max(0, c.getContentLengthLong())), c.getContentType()};
            c.disconnect();
            return head;
        } catch (IOException e) {
            return new String[]{"0", null};
        }
    }

    private static HttpURLConnection open(String link, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10)");
        // Calling getResponseCode sends the request now, so callers get an open connection that
        // has already passed the status check.
        if (c.getResponseCode() >= 400) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
        return c;
    }

    /**
     * Agent download: the server fetches "url" itself for this token and title; pullTime (minutes)
     * says when to ask for it, one minute per started 20 MB.
     */
    private Object agentAdd(BackendServer.Request r) {
        String title = r.param("title");
        String url = r.param("url");
        // A missing or empty title or url gives code 1 and starts no job.
        if (BackendServer.isEmpty(title) || BackendServer.isEmpty(url)) {
            return result(1, "title and url needed", null);
        }
        // A group of its own per job keeps two downloads with the same title in different folders.
        AgentJob job = new AgentJob("g" + serial.incrementAndGet());
        // A missing token gives the key "null" and a newline; agentUrl builds its key the same
        // way, so such jobs can still be found.
        agentJobs.put(r.param("token") + "\n" + title, job);
        // The reply goes back before the fetch ends; the client learns the result through
        // agentUrl.
        Thread fetch = new Thread(() -> {
            try (InputStream in = open(url, "GET").getInputStream()) {
                // Characters other than letters, digits, underscore, dot and hyphen become "_", so
                // "my clip.mp4" is stored as "my_clip.mp4".
                File file = new File(new File(agentDir, job.group), title.replaceAll("[^\\w.-]", "_"));
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Set only after the copy ends, so agentUrl never points at a half-written file.
                job.file = file;
            } catch (IOException e) {
                job.error = e.toString();
            }
        });
        fetch.setDaemon(true);
        fetch.start();
        JsonObject result = new JsonObject();
        result.addProperty("title", title);
        // A second HEAD gives the size, 0 when unknown, which makes pullTime 1. For example, 45 MB
        // (47185920 bytes) divided by 20971520 gives 2, so pullTime is 3.
        result.addProperty("pullTime", 1 + Long.parseLong(head(url)[0]) / (20L << 20));
        return result(0, "ok", result);
    }

    /** The fetched file's place (url + groupName + "/" + remoteFilename); no content (204) while it is still fetched. */
    private Object agentUrl(BackendServer.Request r) {
        AgentJob job = agentJobs.get(r.param("token") + "\n" + r.param("title"));
        // A failed fetch reports its error before the file is checked.
        if (job == null || job.error != null) {
            return result(1, job == null ? "no such agent download" : "fetch failed: " + job.error, null);
        }
        if (job.file == null) {
            // Null makes BackendServer answer 204, so the client asks again later.
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", r.param("title"));
        // The client joins url, groupName, "/" and remoteFilename. That path comes back through
        // BackendServer to agentFile.
        result.addProperty("url", server.url + "agent/");
        result.addProperty("groupName", job.group);
        result.addProperty("remoteFilename", job.file.getName());
        return result(0, "ok", result);
    }

    /**
     * The path is "group/file" from an agent URL. BackendServer.sendFile answers 404 for a path
     * containing "..".
     */
    File agentFile(String path) {
        return new File(agentDir, path);
    }

    /**
     * Walks only two levels, the group folders and their files, which is the layout agentAdd
     * writes.
     */
    void deleteAgentFiles() {
        File[] groups = agentDir.listFiles();
        for (File group : groups == null ? new File[0] : groups) {
            File[] files = group.listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
            group.delete();
        }
        agentDir.delete();
    }
}
