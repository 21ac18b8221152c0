package stubserver;

/** Thrown by a route: answered as HTTP 200 {"code":code,"msg":msg,"result":null}. */
public class ApiError extends RuntimeException {
    public final int code;
    public final String msg;

    public ApiError(int code, String msg) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
    }
}
