/*
 * Stand-in for the app's backend service (not reachable here): a small HTTP server on 127.0.0.1
 * that answers every endpoint of com.garnolio.fj.data.api.ApiService under /api/comic/ with the
 * {code, msg, data} envelope, over in-memory users and the catalogue and config of data.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Shared state lives in the user maps and the event list. Handlers run on pooled threads, so every
 * call to route runs while holding this object's monitor, and the events list carries its own lock
 * for readers outside that monitor.
 */
public final class BackendServer {
    /**
     * Context path that every request must start with. handle strips it to get the endpoint name,
     * so "/api/comic/user/info" becomes "user/info". baseUrl ends with it, so clients append
     * endpoint names directly.
     */
    private static final String ROOT = "/api/comic/";
    /**
     * Headers copied into a user's source at login, but only when the request carries sourceType.
     * A header that is absent is stored as an empty string.
     */
    private static final String[] SOURCE_HEADERS =
            {"sourceType", "currentType", "sourceChannelId", "sourceSubChannelId", "productCommission"};

    /** A user of one box id; new users have no phone, no risk and no membership. */
    private static final class User {
        /**
         * Assigned as "u" plus the number of known boxes, so the first box to log in is "u1".
         */
        final String id;
        /**
         * Empty means no bound phone; unbindPhone refuses in that case.
         */
        String phone = "";
        String riskStatus = "0";
        String channelId;
        /**
         * Left null unless data.json's users entry has it; login returns it as is.
         */
        String subChannelId;
        /**
         * Null until a login sends sourceType; system/productSource then returns null data.
         */
        Map<String, String> source;

        User(String id) { this.id = id; }
    }

    /** A reply: envelope code, message and data. */
    private static final class Reply {
        /**
         * Envelope code: 200 on success, 400/401/404 otherwise. The HTTP status sent is 200 either
         * way.
         */
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
    }

    private final Gson gson = new Gson();
    /**
     * Parsed data.json. Its config and comics are deep-copied before any change, so the file's
     * values stay as loaded.
     */
    private final JsonObject data;
    /**
     * Comics in file order; classPage and search keep this order unless sorted by hot.
     */
    private final List<JsonObject> comics = new ArrayList<>();
    /**
     * One User per box id, kept for the life of the server.
     */
    private final Map<String, User> usersByBox = new HashMap<>();
    /**
     * Each login adds a fresh token, and earlier tokens of the same user stay valid.
     */
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The data path comes from the backend.data property; the default is relative to the working
     * directory. The file must hold an object with a comics array, or construction throws.
     */
    private BackendServer(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend/data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("comics")) comics.add(e.getAsJsonObject());
        // Binds to loopback only. Port 0 lets the system pick a free port, which baseUrl reads
        // back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(ROOT, this::handle);
        server.setExecutor(executor);
        // Returns at once; exchanges are then served on executor threads.
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /**
     * Uses the bound port, so it is correct after a start on port 0.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** Every recorded report, oldest first, each line starting with its kind. */
    public List<String> events() {
        // The copy is taken under the list's own lock, so callers can iterate it while handlers
        // keep appending.
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /**
     * Does not wait for running exchanges and interrupts handler threads. A stopped server is not
     * reused; start builds a new one.
     */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Standalone run on the given port, or 8080 by default. The latch is never released, so main
     * blocks and the server keeps serving until the process ends.
     */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    /**
     * Paths under image/ get a PNG with no body parsing and no token check. Other requests are
     * parsed as a JSON object; a blank body becomes an empty object, so every field reads as "". A
     * malformed or non-object body throws and is answered by the catch below.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            if (path.startsWith("image/")) {
                send(ex, "image/png", png(path));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Reply r;
            // Route mutates the user maps, so concurrent exchanges are serialized here.
            synchronized (this) {
                r = route(path, body, ex.getRequestHeaders());
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", r.code);
            env.addProperty("msg", r.msg);
            // Null data becomes JSON null in the envelope.
            env.add("data", gson.toJsonTree(r.data));
            send(ex, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any runtime failure still gets HTTP 200, with envelope code 500, the exception's
            // simple class name as msg and no data field.
            send(ex, "application/json;charset=UTF-8",
                    ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, JsonObject body, Headers headers) {
        // A missing or unknown satoken leaves user null and who "-". Endpoints that need a user
        // then answer 401, while the others still succeed.
        String token = headers.getFirst("satoken");
        User user = token == null ? null : usersByToken.get(token);
        String who = user == null ? "-" : user.id;
        switch (path) {
            case "config/all": {
                JsonObject config = data.getAsJsonObject("config").deepCopy();
                JsonObject ad = config.getAsJsonObject("advertisement");
                if (ad != null && ad.has("openScreenImage")) {
                    ad.addProperty("openScreenImage", absolute(ad.get("openScreenImage").getAsString()));
                }
                return ok(config);
            }
            case "user/login/identity":
                return login(str(body, "boxId"), str(body, "adId"), headers);
            case "user/login/valid": {
                Map<String, Object> valid = new LinkedHashMap<>();
                valid.put("valid", user != null);
                // True only for a known token and when data.json sets umInit to true.
                valid.put("isInitUmid", user != null && umInit());
                return ok(valid);
            }
            case "user/info": {
                if (user == null) return unauthorized();
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("phone", user.phone);
                info.put("riskStatus", user.riskStatus);
                return ok(info);
            }
            case "user/unbindPhone":
                if (user == null) return unauthorized();
                // The old phone is recorded before it is cleared.
                if (user.phone.isEmpty()) return new Reply(400, "未绑定手机", null);
                record("unbind user=" + who + " phone=" + user.phone);
                user.phone = "";
                return ok(true);
            case "system/open":
                record("open user=" + who);
                return ok(true);
            case "system/close":
                record("close user=" + who);
                return ok(true);
            case "system/behavior":
                record("behavior user=" + who + " " + body);
                return ok(null);
            case "system/adEvent":
                record("ad user=" + who + " " + body);
                return ok(null);
            case "system/crash": {
                // An absent stack gives "", and split still yields one element. Only the first
                // line is recorded: "X: boom\n\tat a.b" records "X: boom".
                String stack = str(body, "stackTrace");
                record("crash user=" + who + " version=" + str(body, "versionCode") + " "
                        + str(body, "exceptionName") + " " + stack.split("\n", 2)[0].trim());
                return ok(null);
            }
            case "system/productSource":
                if (user == null) return unauthorized();
                return ok(user.source);
            case "comic/classPage":
                return classPage(body);
            case "comic/detail": {
                String id = str(body, "id");
                // Ids are compared as strings, so a numeric id in data.json matches its text form.
                // The first match wins.
                for (JsonObject c : comics) {
                    if (str(c, "id").equals(id)) return ok(out(c));
                }
                return new Reply(404, "漫画不存在", null);
            }
            case "comic/search": {
                String keyword = str(body, "keyword").trim();
                // A blank keyword returns no comics rather than all. Otherwise a comic matches on
                // a case-sensitive substring of name or author.
                List<JsonObject> hits = keyword.isEmpty() ? List.of() : comics.stream()
                        .filter(c -> str(c, "name").contains(keyword) || str(c, "author").contains(keyword))
                        .map(this::out).collect(Collectors.toList());
                return ok(hits);
            }
            default:
                return new Reply(404, "接口不存在: " + path, null);
        }
    }

    /** Finds or creates the user of a box id (phone and channel from data.json's users) and issues a token. */
    private Reply login(String boxId, String adId, Headers headers) {
        // Covers both an absent and a null boxId, since str gives "" for each.
        if (boxId.isEmpty()) return new Reply(400, "缺少设备标识", null);
        User user = usersByBox.get(boxId);
        boolean created = user == null;
        if (created) {
            // Users are never removed, so the count-based id stays unique.
            user = new User("u" + (usersByBox.size() + 1));
            JsonObject known = data.has("users") ? data.getAsJsonObject("users").getAsJsonObject(boxId) : null;
            if (known != null) {
                user.phone = str(known, "phone");
                if (known.has("riskStatus")) user.riskStatus = str(known, "riskStatus");
                user.channelId = known.has("channelId") ? str(known, "channelId") : null;
                user.subChannelId = known.has("subChannelId") ? str(known, "subChannelId") : null;
            }
            usersByBox.put(boxId, user);
        }
        // Without sourceType, an earlier source of this user is kept unchanged.
        if (headers.getFirst("sourceType") != null) {
            user.source = new LinkedHashMap<>();
            for (String h : SOURCE_HEADERS) user.source.put(h, headers.getFirst(h) == null ? "" : headers.getFirst(h));
        }
        // 32 hex characters, unrelated to the box id.
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        record("login user=" + user.id + " box=" + boxId + " adId=" + adId + " new=" + created);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("umInit", umInit());
        result.put("channelId", user.channelId);
        result.put("subChannelId", user.subChannelId);
        return ok(result);
    }

    /** One page (pageNo from 1) of the comics of a class type and serial state, hottest first for sort "hot". */
    private Reply classPage(JsonObject body) {
        // Values below 1 are raised to 1, so pageNo 0 reads the first page.
        int pageNo = Math.max(1, body.has("pageNo") ? body.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, body.has("pageSize") ? body.get("pageSize").getAsInt() : 18);
        String classType = str(body, "classType");
        String serialize = str(body, "serialize");
        // An empty filter or 全部 matches every comic.
        List<JsonObject> found = comics.stream()
                .filter(c -> all(classType) || str(c, "classType").equals(classType))
                .filter(c -> all(serialize) || str(c, "serialize").equals(serialize))
                .collect(Collectors.toList());
        if ("hot".equals(str(body, "sort"))) {
            // List.sort is stable, so equal hot values keep file order. Every matched comic needs
            // a hot field, or the request ends as code 500.
            found.sort(Comparator.comparingInt((JsonObject c) -> c.get("hot").getAsInt()).reversed());
        }
        // With 25 matches, pageNo 2 and pageSize 18 give from 18 and seven items, with total 25. A
        // page past the end clamps from to 25 and yields an empty list.
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", found.subList(from, Math.min(found.size(), from + pageSize)).stream()
                .map(this::out).collect(Collectors.toList()));
        page.put("total", found.size());
        return ok(page);
    }

    private JsonObject out(JsonObject comic) {
        JsonObject o = comic.deepCopy();
        // A comic without a cover gets "image/<id>.png", which handle serves through png.
        o.addProperty("cover", absolute(comic.has("cover") ? str(comic, "cover") : "image/" + str(comic, "id") + ".png"));
        return o;
    }

    private String absolute(String url) {
        // Empty values and URLs that already contain a scheme are returned unchanged.
        return url.isEmpty() || url.contains("://") ? url : baseUrl() + url;
    }

    /** A plain image whose colour follows its name, for covers and the open-screen picture. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        // The hue comes from the low 8 bits of the path's String.hashCode, which is fixed by the
        // language. The same name therefore gives the same colour in every run.
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 240, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the body is sent with a fixed size.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void record(String line) {
        events.add(line);
        // Also printed, so a standalone run shows each report on the console.
        System.out.println(line);
    }

    private boolean umInit() {
        // Missing from data.json means false.
        return data.has("umInit") && data.get("umInit").getAsBoolean();
    }

    private static boolean all(String filter) {
        return filter.isEmpty() || filter.equals("全部");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Numbers come back as their text. An object value makes getAsString throw, which handle
        // turns into code 500.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Reply ok(Object data) {
        return new Reply(200, "success", data);
    }

    private static Reply unauthorized() {
        return new Reply(401, "登录已失效，请重新登录", null);
    }
}
