/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisadex.elife.apk.utils.DesUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1 standing in for every backend the app talks to. Requests are
 * routed by URL path only (host ignored, repeated slashes collapsed):
 * <ul>
 * <li>GET of a picture (under /pics/ or ending .jpg/.jpeg/.png/.gif): a placeholder PNG;</li>
 * <li>GET /download/elife.apk: placeholder bytes;</li>
 * <li>GET of a web page registered with {@link #onPage}: plain HTML;</li>
 * <li>paths registered with {@link #onPlain} (file uploads): plain JSON, the call's reply as is;</li>
 * <li>PHP calls may put fields beside "result" and "data" through {@link Request#top} (or
 *     {@link #onPhpFlat});</li>
 * <li>paths containing /sys_api/: the old PHP protocol (plain JSON, "result" "9" = success),
 *     routes added with {@link #onPhp};</li>
 * <li>paths registered with {@link #onVendor}: the door vendor's REST API (JSON body in,
 *     {"state": true, "data": ...} or {"state": false, "code", "msg"} out);</li>
 * <li>everything else: the encrypted envelope protocol (form field "params" = 3DES of
 *     {deviceOsType, hash, location, data}; reply = 3DES of {errorCode, errorMsg, data}),
 *     routes added with {@link #on}.</li>
 * </ul>
 * Paths containing /auth/ need the session cookie "token" set by login (error 9996 otherwise).
 * The text "{BASE}" in any reply is replaced by {@link #baseUrl()}, so seed data can name
 * addresses on this server.
 *
 * To add calls: write a handler {@code Call} (data in, data out, {@link CallError} for errors)
 * and register it in an area class (see StartCalls, AccountCalls) or in {@link #registerAreas}.
 */
public class StandInServer {

    /** Path prefix of the property app server. */
    public static final String APP = "/property-appserver/v1/";

    /** One call: reads the request, returns the reply's data (null gives {}). */
    public interface Call {
        JsonElement handle(Request req) throws CallError;
    }

    /** A failed call: the reply carries this code and message. */
    public static class CallError extends Exception {
        public final String code;

        public CallError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One web page: reads the request, returns the page's HTML. */
    public interface Page {
        String html(Request req) throws CallError;
    }

    /** What a call sees of its request. */
    public static class Request {
        public final String method;
        public final String path;
        /** Form (and query) fields as sent. */
        public final Map<String, String> form;
        /** Uploaded files of a multipart request: field name to bytes. */
        public final Map<String, byte[]> files;
        /** PHP calls: fields the reply carries next to "result" and "data" (e.g. a shop's name). */
        public final JsonObject top = new JsonObject();
        /** The envelope's "data" (PHP calls: the form fields); never null. */
        public final JsonObject data;
        /** The session's user name (phone), or null when not logged in. */
        public final String user;
        private final List<String> cookies = new ArrayList<String>();

        Request(String method, String path, Map<String, String> form, Map<String, byte[]> files,
                JsonObject data, String user) {
            this.method = method;
            this.path = path;
            this.form = form;
            this.files = files;
            this.data = data;
            this.user = user;
        }

        /** data[key] as text, "" when missing (numbers and strings alike). */
        public String str(String key) {
            return Store.str(data, key).trim();
        }

        /** Sets a cookie (Path=/) on the reply. */
        public void setCookie(String name, String value) {
            cookies.add(name + "=" + value + "; Path=/");
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(jpe?g|png|gif)$");

    private final int requestedPort;
    private final Store store;
    private final Map<String, Call> routes = new LinkedHashMap<String, Call>();
    private final Map<String, Call> phpRoutes = new LinkedHashMap<String, Call>();
    private final Map<String, Page> pages = new LinkedHashMap<String, Page>();
    private final Map<String, Call> plainRoutes = new LinkedHashMap<String, Call>();
    private final Map<String, Call> vendorRoutes = new LinkedHashMap<String, Call>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final List<String> served = new ArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] png = placeholderPng();
    private final byte[] apk = new byte[64 * 1024];
    private final AccountCalls account;
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    /** port 0 = any free port (known after {@link #start()}). */
    public StandInServer(int port, Path seedFile) {
        this.requestedPort = port;
        this.port = port;
        try {
            this.store = new Store(seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedFile, e);
        }
        this.account = new AccountCalls(this);
        registerAreas();
    }

    private void registerAreas() {
        new StartCalls(this).register();
        account.register();
        new HomeCalls(this).register();
        new FleaCalls(this).register();
        new MeCalls(this).register();
        new CommunityCalls(this).register();
        new MallOrderCalls(this).register();
        new ShopCalls(this).register();
        new ForumCalls(this).register();
        new ExpressCalls(this).register();
        new RepairCalls(this).register();
        new VoteCalls(this).register();
        new MallCalls(this).register();
        new DoorCalls(this).register();
        // Old PHP calls (paths containing /sys_api/) go here, e.g.
        // onPhp("/sys_api/xxx.php", req -> ...);
    }

    // ---- public API ---------------------------------------------------------------------------

    public synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + requestedPort, e);
        }
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public Store store() {
        return store;
    }

    /** "METHOD path" of every request served so far, oldest first. */
    public List<String> served() {
        synchronized (served) {
            return new ArrayList<String>(served);
        }
    }

    /** The verification code last issued for phone and not yet used, or null. */
    public String lastCode(String phone) {
        return account.lastCode(phone);
    }

    /** Registers an envelope call under a full path (e.g. APP + "account/login"). */
    public void on(String path, Call call) {
        routes.put(normalize(path), call);
    }

    /** Registers an old PHP call (plain JSON, "result" "9" = success) under a full path. */
    public void onPhp(String path, Call call) {
        phpRoutes.put(normalize(path), call);
    }

    /** Registers a web page (GET, plain HTML) under a path, or under a folder (ending "/") for every path in it. */
    public void onPage(String path, Page page) {
        pages.put(normalize(path), page);
    }

    /**
     * Registers an old PHP call whose reply object's fields stand next to "result" instead of
     * under "data" (calls the app reads as {result, receive, msg, lx, id} or {result, data, xiu_list}).
     */
    public void onPhpFlat(String path, final Call call) {
        onPhp(path, req -> {
            JsonElement out = call.handle(req);
            if (out == null || !out.isJsonObject()) {
                return out;
            }
            for (Map.Entry<String, JsonElement> e : out.getAsJsonObject().entrySet()) {
                req.top.add(e.getKey(), e.getValue());
            }
            return null;
        });
    }

    /**
     * Registers a call answered with plain JSON: the call's reply as it is (file uploads, which
     * answer {flag, url}); a CallError gives {flag "false", code, msg}.
     */
    public void onPlain(String path, Call call) {
        plainRoutes.put(normalize(path), call);
    }

    /** Registers a call of the door vendor's REST API (JSON body = the request's data). */
    public void onVendor(String path, Call call) {
        vendorRoutes.put(normalize(path), call);
    }

    /** Opens a session for the user; returns its token. */
    public String newSession(String userName) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        sessions.put(token.toString(), userName);
        return token.toString();
    }

    /** The session user's record in "users"; error 9996 when the request has no session. */
    public JsonObject loggedInUser(Request req) throws CallError {
        JsonObject user = req.user == null ? null : store.find("users", "username", req.user);
        if (user == null) {
            throw new CallError("9996", "请先登录");
        }
        return user;
    }

    /** The time now as the stored records write it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The user of a session token, or null. */
    public String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Port from args[0] (default 8720), seed file from args[1] (default stubs/server/seed.json). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8720;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StandInServer server = new StandInServer(port, seed);
        server.start();
        System.out.println("stand-in server on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = requestPath(ex.getRequestURI());
        String outcome;
        try {
            if ("GET".equals(method) && (path.startsWith("/pics/") || IMAGE.matcher(path).matches())) {
                outcome = send(ex, 200, "image/png", png);
            } else if ("GET".equals(method) && path.equals("/download/elife.apk")) {
                outcome = send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if ("GET".equals(method) && page(path) != null) {
                outcome = servePage(ex, method, path);
            } else if (plainRoutes.containsKey(path)) {
                outcome = servePlain(ex, method, path);
            } else if (vendorRoutes.containsKey(path)) {
                outcome = serveVendor(ex, method, path);
            } else if (path.contains("/sys_api/")) {
                outcome = servePhp(ex, method, path);
            } else {
                outcome = serveEnvelope(ex, method, path);
            }
        } catch (Exception e) {
            outcome = "failed: " + e;
            try {
                send(ex, 500, "text/plain; charset=utf-8", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
        synchronized (served) {
            served.add(method + " " + path);
        }
        System.out.println("[stand-in] " + method + " " + path + " -> " + outcome);
    }

    private String serveEnvelope(HttpExchange ex, String method, String path) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Map<String, String> form = readForm(ex, files);
        Call call = routes.get(path);
        if (call == null) {
            return sendEnvelope(ex, 404, null, "9999", "未知接口 " + path, null);
        }
        JsonObject data = decodeEnvelope(form.get("params"));
        if (data == null) {
            return sendEnvelope(ex, 200, null, "9998", "请求参数错误", null);
        }
        Request req = new Request(method, path, form, files, data, sessionUser(ex));
        if (path.contains("/auth/") && req.user == null) {
            return sendEnvelope(ex, 200, req, "9996", "请先登录", null);
        }
        try {
            return sendEnvelope(ex, 200, req, "0000", "", call.handle(req));
        } catch (CallError e) {
            return sendEnvelope(ex, 200, req, e.code, e.getMessage(), null);
        }
    }

    private Page page(String path) {
        Page page = pages.get(path);
        for (Map.Entry<String, Page> e : pages.entrySet()) {
            if (page == null && e.getKey().length() > 1 && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                page = e.getValue();
            }
        }
        return page;
    }

    private String servePage(HttpExchange ex, String method, String path) throws Exception {
        Map<String, String> form = readForm(ex, new LinkedHashMap<String, byte[]>());
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> f : form.entrySet()) {
            data.addProperty(f.getKey(), f.getValue());
        }
        Request req = new Request(method, path, form, new LinkedHashMap<String, byte[]>(), data, sessionUser(ex));
        try {
            String html = page(path).html(req).replace("{BASE}", baseUrl());
            return send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } catch (CallError e) {
            return send(ex, 404, "text/html; charset=utf-8", ("<html><body>" + e.getMessage() + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private String servePhp(HttpExchange ex, String method, String path) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Map<String, String> form = readForm(ex, files);
        Call call = phpRoutes.get(path);
        JsonObject reply = new JsonObject();
        if (call == null) {
            reply.addProperty("result", "0");
            reply.addProperty("msg", "未知接口 " + path);
            send(ex, 404, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
            return "404";
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> f : form.entrySet()) {
            data.addProperty(f.getKey(), f.getValue());
        }
        Request req = new Request(method, path, form, files, data, sessionUser(ex));
        try {
            JsonElement out = call.handle(req);
            reply.addProperty("result", "9");
            reply.add("data", out == null ? new JsonObject() : out);
            for (Map.Entry<String, JsonElement> f : req.top.entrySet()) {
                reply.add(f.getKey(), f.getValue());
            }
        } catch (CallError e) {
            reply.addProperty("result", e.code);
            reply.addProperty("msg", e.getMessage());
        }
        addCookies(ex, req);
        send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        return "result " + reply.get("result").getAsString();
    }

    private String servePlain(HttpExchange ex, String method, String path) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Map<String, String> form = readForm(ex, files);
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> f : form.entrySet()) {
            data.addProperty(f.getKey(), f.getValue());
        }
        Request req = new Request(method, path, form, files, data, sessionUser(ex));
        JsonElement out;
        try {
            out = plainRoutes.get(path).handle(req);
        } catch (CallError e) {
            JsonObject error = new JsonObject();
            error.addProperty("flag", "false");
            error.addProperty("code", e.code);
            error.addProperty("msg", e.getMessage());
            out = error;
        }
        addCookies(ex, req);
        String text = GSON.toJson(out == null ? new JsonObject() : out).replace("{BASE}", baseUrl());
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        return "plain";
    }

    private String serveVendor(HttpExchange ex, String method, String path) throws Exception {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            data = new JsonObject();
        }
        Request req = new Request(method, path, new LinkedHashMap<String, String>(),
                new LinkedHashMap<String, byte[]>(), data, null);
        JsonObject reply = new JsonObject();
        try {
            JsonElement out = vendorRoutes.get(path).handle(req);
            reply.addProperty("state", true);
            reply.add("data", out);
        } catch (CallError e) {
            reply.addProperty("state", false);
            reply.addProperty("code", e.code.matches("-?\\d{1,9}") ? Integer.parseInt(e.code) : -1);
            reply.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        return "state " + reply.get("state").getAsBoolean();
    }

    private String sendEnvelope(HttpExchange ex, int status, Request req, String code, String msg, JsonElement data)
            throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMsg", msg);
        reply.add("data", data == null ? new JsonObject() : data);
        if (req != null) {
            addCookies(ex, req);
        }
        byte[] body = DesUtil.encodeThreeDes(json(reply)).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "text/plain; charset=utf-8", body);
        return code;
    }

    private String json(JsonObject reply) {
        return GSON.toJson(reply).replace("{BASE}", baseUrl());
    }

    private static void addCookies(HttpExchange ex, Request req) {
        for (String c : req.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
    }

    private static String send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        return String.valueOf(status);
    }

    /** The envelope's "data" object ({} when absent), or null when params is missing or not decodable. */
    private static JsonObject decodeEnvelope(String params) {
        if (params == null) {
            return null;
        }
        String text = JsonUtil.decrypt(params);
        if (text == null) {
            return null;
        }
        try {
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement data = envelope.get("data");
            if (data == null || data.isJsonNull()) {
                return new JsonObject();
            }
            if (data.isJsonPrimitive()) {
                data = JsonParser.parseString(data.getAsString());
            }
            return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sessionUser(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token") && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        return null;
    }

    /** Query and body fields; multipart file parts go to files. */
    private static Map<String, String> readForm(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), form, files);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Minimal multipart/form-data reader: text parts to form, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form,
                                       Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        for (String part : all.split(Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (Pattern.compile("(?i)\\bfilename=").matcher(head).find()) {
                files.put(name.group(1), bytes);
            } else {
                form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The decoded request path, slashes collapsed. A request line such as "//portal//x" parses as
     * a URI with authority "portal", which is put back into the path here.
     */
    private static String requestPath(URI uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (uri.getScheme() == null && uri.getAuthority() != null) {
            path = "/" + uri.getAuthority() + "/" + path;
        }
        return normalize(path);
    }

    static String normalize(String path) {
        String p = path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0xDDDDDD);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
