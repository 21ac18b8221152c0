package stubserver;

/** One endpoint of the backend stand-in: what it returns becomes the envelope's {@code result}. */
public interface Route {
    Object handle(Req req) throws Exception;
}
