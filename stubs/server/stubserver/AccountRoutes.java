package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The session (SMS code, login, token, third-party binding) and the account and shell endpoints. */
public final class AccountRoutes {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.route("user/sendcode", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.length() != 11) {
                throw new ApiError(101, "手机号码不正确");
            }
            sendCode(s, phone);
            return null;
        });
        s.route("user/login", r -> login(s, r));
        s.route("user/bind-phone", r -> bindPhone(s, r));
        s.route("user/invitcode", r -> {
            User u = r.user();
            String code = r.param("invitcode");
            if (u.extra.containsKey("inviter")) {
                throw new ApiError(121, "已填写过邀请码");
            }
            User inviter = null;
            for (User o : s.store.users.values()) {
                if ((code == null ? "" : code.trim()).equalsIgnoreCase(o.invitcode)) {
                    inviter = o;
                }
            }
            if (inviter == null || inviter == u) {
                throw new ApiError(122, "邀请码不存在");
            }
            u.extra.put("inviter", inviter.uuid);
            inviter.<List<String>>state("apprentices", ArrayList::new).add(u.uuid);
            return StubServer.ok("邀请成功", null);
        });
        s.route("user/info/version", r -> s.data.get("version"));
        s.route("user/info/blackdirr", r -> {
            User u = r.user();
            TaskNewsRoutes.refill(s, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("blackDrill", u.balance);
            m.put("unBlackDrill", u.frozen);
            m.put("stamina", u.stamina);
            return m;
        });
        s.route("serving/interaction", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", s.data.get("advertisement"));
            return new Raw(200, "application/json;charset=utf-8", StubServer.toJson(o));
        });
        s.route("otc-user/otc-info", r -> otcInfo(r.user()));
        s.route("privacy/collect", r -> {
            User u = r.user();
            Map<String, Object> rec = new LinkedHashMap<>();
            for (String k : new String[]{"os", "phone", "umengToken", "param1", "param2", "param3", "param4",
                    "param5", "param6", "param7"}) {
                rec.put(k, r.param(k));
            }
            u.<List<Object>>state("collect", ArrayList::new).add(rec);
            return null;
        });
        s.route("cityjson", r -> {
            JsonObject place = place(s, r.remoteIp());
            JsonObject o = new JsonObject();
            o.addProperty("cip", r.remoteIp());
            o.addProperty("cid", "");
            o.add("cname", place.get("city"));
            return new Raw(200, "text/plain;charset=utf-8", "var returnCitySN = " + StubServer.toJson(o) + ";");
        });
        s.route("service/getIpInfo.php", r -> {
            String ip = r.param("ip");
            JsonObject d = place(s, ip).deepCopy();
            d.addProperty("ip", ip);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", d);
            return new Raw(200, "application/json;charset=utf-8", StubServer.toJson(o));
        });
    }

    /** Makes and keeps a 4-digit code for the phone; the log shows it, as an SMS would. 103 while one is unused and fresh. */
    static void sendCode(StubServer s, String phone) {
        Object[] old = s.store.codes.get(phone);
        if (old != null && System.currentTimeMillis() - (Long) old[1] < 60_000) {
            throw new ApiError(103, "验证码已发送");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.store.codes.put(phone, new Object[]{code, System.currentTimeMillis()});
        System.out.println("SMS " + phone + " code " + code);
    }

    /** Checks (and uses up) the code sent to the phone; the data file's fixed codes always pass. */
    static void checkCode(StubServer s, String phone, String code) {
        JsonElement fixed = s.data.getAsJsonObject("fixedCodes").get(phone == null ? "" : phone);
        if (fixed != null && fixed.getAsString().equals(code)) {
            return;
        }
        Object[] sent = phone == null ? null : s.store.codes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new ApiError(104, "验证码错误");
        }
        s.store.codes.remove(phone);
    }

    private static Object login(StubServer s, Req r) {
        String tid = r.param("tid");
        String type = r.param("type");
        User u;
        if (tid != null && !tid.isEmpty()) {
            u = byTid(s, tid);
            if (u == null) {
                // 112 QQ, 113 WeChat, 114 Weibo: the third-party id needs a phone first.
                throw new ApiError("2".equals(type) ? 113 : "3".equals(type) ? 114 : 112, "请绑定手机号");
            }
        } else {
            String phone = r.param("phone");
            checkCode(s, phone, r.param("code"));
            u = userFor(s, phone, r.param("area"));
        }
        return session(s, u);
    }

    private static Object bindPhone(StubServer s, Req r) {
        JsonObject b = r.json();
        if (b == null) {
            throw new ApiError(400, "参数错误");
        }
        String tid = str(b, "tid");
        String type = str(b, "type");
        String phone = str(b, "phone");
        String code = str(b, "code");
        if (tid == null) {
            throw new ApiError(400, "参数错误");
        }
        if (byTid(s, tid) != null) {
            throw new ApiError(157, "此账号已绑定");
        }
        User u;
        if (code != null) {
            checkCode(s, phone, code);
            u = userFor(s, phone, str(b, "area"));
        } else {
            // A logged-in user binding an account (no SMS): found by the uuid the bean carries.
            u = s.store.users.get(str(b, "uid"));
            if (u == null) {
                throw new ApiError(115, "用户不存在");
            }
        }
        Map<String, String> binds = u.state("binds", LinkedHashMap::new);
        String kind = kind(type);
        if (binds.containsKey(kind)) {
            throw new ApiError(157, "此账号已绑定");
        }
        binds.put(kind, tid);
        CreditRoutes.change(u, "绑定" + ("qq".equals(kind) ? "QQ" : "wechat".equals(kind) ? "微信" : "微博"), 20);
        if (u.nickname == null || u.nickname.startsWith("用户")) {
            String nick = str(b, "nickname");
            u.nickname = nick == null ? u.nickname : nick;
        }
        String icon = str(b, "icon");
        u.icon = u.icon == null || u.icon.isEmpty() ? (icon == null ? "" : icon) : u.icon;
        return code != null ? session(s, u)
                : StubServer.ok("绑定成功", userResult(u)).header("token", u.token == null ? "" : u.token);
    }

    /** A fresh token in the "token" header and the user in the body; source is 1 only on the user's first login. */
    private static Raw session(StubServer s, User u) {
        String token = s.store.newToken(u);
        Object body = userResult(u);
        u.source = 0;
        return StubServer.ok("登录成功", body).header("token", token);
    }

    /** The user of the phone, made on first use with source 1. */
    static User userFor(StubServer s, String phone, String area) {
        User u = s.store.byPhone(phone);
        if (u == null) {
            u = new User();
            u.uuid = UUID.randomUUID().toString().replace("-", "");
            u.id = s.store.nextId();
            u.phone = phone;
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            u.icon = "";
            u.invitcode = Long.toString(u.id * 7919 + 100000, 36).toUpperCase();
            u.source = 1;
            u.stamina = s.data.get("startStamina").getAsInt();
            BigDecimal gift = s.data.get("startBalance").getAsBigDecimal();
            if (gift.signum() > 0) {
                u.addBalance(gift);
                u.record("新用户注册奖励", gift);
            }
            s.store.users.put(u.uuid, u);
        }
        if (area != null && !area.isEmpty()) {
            u.extra.put("area", area);
        }
        return u;
    }

    /** The UserBean result. */
    static Map<String, Object> userResult(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", u.uuid);
        m.put("id", u.id);
        m.put("phone", u.phone);
        m.put("nickname", u.nickname);
        m.put("icon", u.icon);
        m.put("invitCode", u.invitcode);
        m.put("source", u.source);
        m.put("blackDrill", u.balance);
        m.put("unBlackDrill", u.frozen);
        m.put("stamina", u.stamina);
        m.put("availability", u.<List<String>>state("apprentices", ArrayList::new).size()
                - u.<Integer>state("inviteClaimed", () -> 0));
        return m;
    }

    /**
     * The OTC profile (OTCUserBean result). Its codes live in {@code extra} "aliCode" / "wxCode", its ban in
     * "banned" / "banMessage"; the OTC routes set them.
     */
    public static Map<String, Object> otcInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uuid);
        m.put("nickname", u.nickname);
        m.put("avatar", u.icon);
        m.put("phone", u.phone);
        m.put("level", u.extra.containsKey("level") ? u.extra.get("level") : 1);
        m.put("aliCode", u.extra.containsKey("aliCode") ? u.extra.get("aliCode") : "");
        m.put("wxCode", u.extra.containsKey("wxCode") ? u.extra.get("wxCode") : "");
        m.put("minAllowTradeAmount", 10);
        m.put("maxAllowTradeAmount", 100000);
        m.put("banned", Boolean.TRUE.equals(u.extra.get("banned")));
        m.put("banMessage", u.extra.containsKey("banMessage") ? u.extra.get("banMessage") : "");
        return m;
    }

    /** The user a third-party id is bound to, or null. */
    static User byTid(StubServer s, String tid) {
        for (User u : s.store.users.values()) {
            Object binds = u.extra.get("binds");
            if (binds instanceof Map && ((Map<?, ?>) binds).containsValue(tid)) {
                return u;
            }
        }
        return null;
    }

    /** "qq", "wechat" or "weibo" for login type 1, 2, 3. */
    static String kind(String type) {
        return "2".equals(type) ? "wechat" : "3".equals(type) ? "weibo" : "qq";
    }

    /**
     * Looks the address up only in the data file's ipRegions table, so any address not listed
     * there gets the table's first entry, where a real IP lookup service would place the address
     * itself.
     */
    private static JsonObject place(StubServer s, String ip) {
        JsonArray table = s.data.getAsJsonArray("ipRegions");
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("ip").getAsString().equals(ip)) {
                return e.getAsJsonObject();
            }
        }
        return table.get(0).getAsJsonObject();
    }

    /** The first of the named string members present and non-empty, else null. */
    private static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return null;
    }
}
