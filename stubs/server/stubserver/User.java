package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A user of the stand-in. {@code balance} is the black drill held (frozen part included),
 * {@code frozen} the part locked by offers; spendable = balance - frozen.
 * {@link #addBalance} changes the balance only; {@link #record} only appends a ledger line.
 */
public final class User {
    public String uuid;
    public long id;
    public String phone, nickname, icon, invitcode, tid;
    public int source;
    public BigDecimal balance = BigDecimal.ZERO;
    public BigDecimal frozen = BigDecimal.ZERO;
    public String payPassword;
    /** 体力值, spent on explore areas. */
    public int stamina;
    /** The session token now valid for this user. */
    String token;
    public final Map<String, Object> extra = new HashMap<>();
    public final List<Map<String, Object>> ledger = new ArrayList<>();

    /** Per-user state kept under {@code key} in {@link #extra}, made by {@code init} on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, Supplier<T> init) {
        Object v = extra.get(key);
        if (v == null) {
            extra.put(key, v = init.get());
        }
        return (T) v;
    }

    public void addBalance(BigDecimal amount) {
        balance = balance.add(amount);
    }

    public BigDecimal spendable() {
        return balance.subtract(frozen);
    }

    public void record(String title, BigDecimal amount) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("action", title);
        line.put("time", Util.now());
        line.put("black", amount);
        ledger.add(0, line);
    }
}
