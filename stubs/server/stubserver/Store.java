package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The stand-in's state in memory. Routes run one at a time (the server locks this store around each). */
public final class Store {
    public final Map<String, User> users = new LinkedHashMap<>();
    /** token → uuid, every token ever issued. */
    final Map<String, String> tokens = new HashMap<>();
    /** phone → {SMS code, time sent}; a code is used once. */
    final Map<String, Object[]> codes = new HashMap<>();
    /** Uploaded files by name, served at /files/NAME. */
    final Map<String, byte[]> files = new HashMap<>();
    private long lastId = 1000;

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The last code sent to the phone and not used yet, as its SMS shows it; null when none. */
    public synchronized String codeFor(String phone) {
        Object[] sent = codes.get(phone);
        return sent == null ? null : (String) sent[0];
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.uuid);
        u.token = t;
        return t;
    }

    /**
     * The user of a token; 1002 unknown, 1003 replaced by a newer login. No token at all gets 1000, a body
     * the app passes over silently, so a guest's screens that ask anyway are not sent to the login.
     */
    synchronized User check(String token) {
        if (token == null || token.isEmpty()) {
            throw new Unauthorized("1000");
        }
        String uuid = tokens.get(token);
        User u = uuid == null ? null : users.get(uuid);
        if (u == null) {
            throw new Unauthorized("1002");
        }
        if (!token.equals(u.token)) {
            throw new Unauthorized("1003");
        }
        return u;
    }
}
