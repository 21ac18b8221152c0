package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's backend and the outside services it calls: one process, state in memory,
 * seeded from the data file (system property {@code stub.data}, default stubs/server/data.json).
 * Requests are served by path, whatever host they were meant for.
 */
public final class StubServer {
    static final Gson GSON = new Gson();
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final JsonObject data;
    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        String file = System.getProperty("stub.data", "stubs/server/data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CreditRoutes.register(this);
        MineRoutes.register(this);
        TaskNewsRoutes.register(this);
        OtcRoutes.register(this);
        MallRoutes.register(this);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** The envelope {"code":code,"msg":msg,"result":…} as JSON text. */
    public static String envelope(int code, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result == null ? JsonNull.INSTANCE
                : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return OUT.toJson(o);
    }

    /** Success with a message of its own: {"code":0,"msg":msg,"result":…}. */
    public static Raw ok(String msg, Object result) {
        return new Raw(200, "application/json;charset=utf-8", envelope(0, msg, result));
    }

    /** Any object as JSON text, nulls kept (for vendor envelopes sent as {@link Raw}). */
    public static String toJson(Object o) {
        return OUT.toJson(o);
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            String path = path(ex.getRequestURI());
            Route r = routes.get(path);
            if (path.startsWith("files/") && store.files.containsKey(path.substring(6))) {
                out = new Raw(200, "image/jpeg", null);
                send(ex, out, store.files.get(path.substring(6)));
                return;
            }
            if (r == null) {
                out = new Raw(404, "text/plain", "no such path: " + path);
            } else {
                Req req = new Req(ex, path, store);
                Object result;
                synchronized (store) {
                    // Every call that sends a token is checked, whether or not the route needs a user.
                    String token = req.header("token");
                    if (token != null && !token.isEmpty() && !path.equals("user/login")) {
                        req.user();
                    }
                    result = r.handle(req);
                }
                out = result instanceof Raw ? (Raw) result
                        : new Raw(200, "application/json;charset=utf-8", envelope(0, "ok", result));
            }
        } catch (Unauthorized e) {
            out = new Raw(401, "text/plain", e.body);
        } catch (ApiError e) {
            out = new Raw(200, "application/json;charset=utf-8", envelope(e.code, e.msg, null));
        } catch (Exception e) {
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            System.err.println(w);
            out = new Raw(500, "text/plain", String.valueOf(e));
        }
        send(ex, out, out.body.getBytes(StandardCharsets.UTF_8));
    }

    /** The path without slashes at either end; a leading "//" is kept as path, not read as a host. */
    private static String path(java.net.URI uri) {
        String p = uri.isAbsolute() ? uri.getRawPath() : uri.toString().split("[?#]", 2)[0];
        try {
            p = java.net.URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return p.replaceAll("^/+|/+$", "");
    }

    private static void send(HttpExchange ex, Raw out, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", out.contentType);
        for (Map.Entry<String, String> h : out.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(out.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/");
    }
}
