package stubserver;

/** A bad session token: answered as HTTP 401 with the bare body (1002 unknown, 1003 replaced). */
public class Unauthorized extends RuntimeException {
    public final String body;

    public Unauthorized(String body) {
        super(body);
        this.body = body;
    }
}
