package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: path without slashes at either end, query and urlencoded form parameters, JSON body, token. */
public final class Req {
    public final String path;
    public final String method;
    final HttpExchange ex;
    final byte[] body;
    private final Store store;
    private final Map<String, List<String>> params = new HashMap<>();
    private final Map<String, byte[]> parts = new HashMap<>();
    private JsonObject json;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.ex = ex;
        this.path = path;
        this.method = ex.getRequestMethod();
        this.store = store;
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json")) {
            JsonElement e = text.trim().isEmpty() ? null : JsonParser.parseString(text);
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (body.length > 0) {
            parseForm(text);
        }
    }

    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    public int intParam(String name, int dflt) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return dflt;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误: " + name);
        }
    }

    public double doubleParam(String name, double dflt) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return dflt;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误: " + name);
        }
    }

    public JsonObject json() {
        return json;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The content of a multipart part, or null. */
    public byte[] part(String name) {
        return parts.get(name);
    }

    /** The caller's address as the server saw it. */
    public String remoteIp() {
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }

    /** The user of the {@code token} header; 401 1002 when unknown, 1003 when replaced, 1000 when absent. */
    public User user() {
        return store.check(header("token"));
    }

    /** The user of the {@code token} header, or null when it is absent or not valid. */
    public User userOrNull() {
        try {
            return user();
        } catch (Unauthorized e) {
            return null;
        }
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = params.get(k);
            if (list == null) {
                params.put(k, list = new ArrayList<>());
            }
            list.add(v);
        }
    }

    private void parseMultipart(String type) throws UnsupportedEncodingException {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = header("Content-Type").substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                int from = headEnd + 4;
                int to = Math.max(from, next - 2);
                byte[] data = new byte[to - from];
                System.arraycopy(body, from, data, 0, data.length);
                parts.put(name, data);
                if (!head.contains("filename=")) {
                    parseForm(encodedPair(name, new String(data, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static String encodedPair(String k, String v) throws UnsupportedEncodingException {
        return java.net.URLEncoder.encode(k, "UTF-8") + "=" + java.net.URLEncoder.encode(v, "UTF-8");
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
