package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Small helpers the route classes share. */
final class Util {
    private Util() {
    }

    /** One page of a list: {pages, total, list}; pageNum counts from 1. */
    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), Math.max(0, pageNum - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pages", (all.size() + size - 1) / size);
        m.put("total", all.size());
        m.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static boolean empty(Object o) {
        return o == null || o.toString().isEmpty();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The seed array under {@code key}, as a fresh list of objects. */
    static List<JsonObject> seed(StubServer s, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /** The seed object of {@code key} whose {@code idField} equals {@code id}; ApiError when absent. */
    static JsonObject find(StubServer s, String key, String idField, String id) {
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            JsonElement v = e.getAsJsonObject().get(idField);
            if (v != null && id != null && v.getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "数据不存在");
    }

    static JsonArray array(List<?> list) {
        return StubServer.GSON.toJsonTree(list).getAsJsonArray();
    }

    /** Debits the user's spendable black drill with a ledger line; ApiError 201 when short. */
    static void pay(User u, BigDecimal amount, String title) {
        if (amount.signum() <= 0) {
            throw new ApiError(400, "金额不正确");
        }
        if (u.spendable().compareTo(amount) < 0) {
            throw new ApiError(201, "黑钻余额不足");
        }
        u.addBalance(amount.negate());
        u.record(title, amount.negate());
    }

    /** Credits the user with a ledger line. */
    static void earn(User u, BigDecimal amount, String title) {
        u.addBalance(amount);
        u.record(title, amount);
    }
}
