package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** A reply sent verbatim instead of the envelope (vendor envelopes, plain text, extra headers). */
public class Raw {
    final int status;
    final String contentType;
    final String body;
    final Map<String, String> headers = new LinkedHashMap<>();

    public Raw(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Raw header(String k, String v) {
        headers.put(k, v);
        return this;
    }
}
