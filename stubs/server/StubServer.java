/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement server on the
 * JDK's HttpServer, bound to 127.0.0.1. It answers the app's form posts at /api/<MyHttp constant>
 * with the JSON envelope the callers read (type 100 ok / 101 error with msg, object, list), keeps
 * its state in memory, seeded from the data files in data/, and serves the pictures and pages
 * that SERVER_ADD + "/" + path name from files/.
 * Run: java -cp target/classes server.StubServer [port]   (default port 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** One endpoint: returns the whole answer, usually made by ok(...) or err(...). */
    public interface Api {
        Map<String, Object> call(Req r) throws Exception;
    }

    /** The form fields (and uploaded files) of one post. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        public String str(String name) {
            return params.get(name);
        }

        public int num(String name, int def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            return (int) Double.parseDouble(v.trim());
        }

        public double dbl(String name, double def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            return Double.parseDouble(v.trim());
        }
    }

    public static final File HOME = findHome();

    private final HttpServer http;
    private final Map<String, Api> routes = new LinkedHashMap<String, Api>();
    /** Tables (lists of rows) and settings, seeded from data/*.json. */
    public final Map<String, Object> db = new LinkedHashMap<String, Object>();
    /** Login token -> the logged-in user or technician row. */
    public final Map<String, Map<String, Object>> sessions = new LinkedHashMap<String, Map<String, Object>>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    @SuppressWarnings("unchecked")
    private StubServer(int port) throws IOException {
        File[] seeds = new File(HOME, "data").listFiles();
        if (seeds != null) {
            java.util.Arrays.sort(seeds);
            for (File f : seeds) {
                if (!f.getName().endsWith(".json")) continue;
                for (Map.Entry<String, Object> e : Json.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).entrySet()) {
                    Object had = db.get(e.getKey());
                    if (had instanceof Map && e.getValue() instanceof Map) {
                        ((Map<String, Object>) had).putAll((Map<String, Object>) e.getValue()); // "settings" of several files
                    } else {
                        db.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        HomeApi.register(this);
        AccountApi.register(this);
        ShopApi.register(this);
        PayApi.register(this);
        WorkApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Api api) {
        routes.put(name, api);
    }

    // ---- data helpers ----

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        Object t = db.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            db.put(name, t);
        }
        return (List<Map<String, Object>>) t;
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    /** All rows of a table whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    /** One more than the largest numeric value of the field in the table. */
    public int nextId(String table, String field) {
        int max = 0;
        for (Map<String, Object> row : table(table)) {
            Object v = row.get(field);
            if (v instanceof Number) max = Math.max(max, ((Number) v).intValue());
        }
        return max + 1;
    }

    /** A setting (the "settings" object of the data files). */
    @SuppressWarnings("unchecked")
    public Object setting(String name) {
        Map<String, Object> settings = (Map<String, Object>) db.get("settings");
        return settings == null ? null : settings.get(name);
    }

    /** Makes a login token for a user or technician row. */
    public String login(Map<String, Object> row) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, row);
        return token;
    }

    /** The logged-in user or technician row for the post's "token", or null. */
    public Map<String, Object> who(Req r) {
        String token = r.str("token");
        return token == null ? null : sessions.get(token);
    }

    public static boolean isJishi(Map<String, Object> row) {
        return row != null && row.containsKey("recoveryId");
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Map<String, Object> ok(Object object, List<?> list) {
        Map<String, Object> m = row("type", 100, "msg", "成功");
        if (object != null) m.put("object", object);
        if (list != null) m.put("list", list);
        return m;
    }

    public static Map<String, Object> ok() {
        return ok(null, null);
    }

    public static Map<String, Object> err(String msg) {
        return row("type", 101, "msg", msg);
    }

    /** One page (curPage, 1-based; pageSize rows) of rows: object.totalPage plus the list. */
    public static Map<String, Object> page(Req r, List<? extends Map<String, Object>> rows, int pageSize) {
        int cur = Math.max(1, r.num("curPage", 1));
        int total = Math.max(1, (rows.size() + pageSize - 1) / pageSize);
        int from = Math.min(rows.size(), (cur - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return ok(row("totalPage", total, "curPage", cur), new ArrayList<Object>(rows.subList(from, to)));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Api api = routes.get(path.substring(5));
                if (api == null) {
                    send(ex, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = read(ex);
                Map<String, Object> answer;
                synchronized (this) {
                    answer = api.call(r);
                }
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                File root = path.startsWith("/upload/") ? AccountApi.UPLOADS : new File(HOME, "files");
                File f = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
                if (!f.getPath().startsWith(root.getCanonicalPath()) || !f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = f.getName();
                String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                        : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".json") ? "application/json; charset=utf-8"
                        : "application/octet-stream";
                send(ex, 200, type, Files.readAllBytes(f.toPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String form, Req r) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.params.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** stubs/server, found from the working directory (the project root or stubs/server). */
    private static File findHome() {
        String dir = System.getProperty("stubserver.home");
        if (dir != null) return new File(dir);
        File f = new File("stubs/server");
        return f.isDirectory() ? f : new File(".");
    }
}
