package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Daily tasks, achievements, explore areas and their checkpoints, the news reading reward, and the news
 * vendor's {@code HttpService/*} feed, details, comments and action log (its {@code errno} envelope).
 */
public final class TaskNewsRoutes {
    /** The news vendor's action log (ReceiveLog2 bodies: clicks, exposures, likes, collections), oldest first. */
    public static final List<JsonObject> LOG = Collections.synchronizedList(new ArrayList<>());

    public static void register(StubServer s) {
        tasks(s);
        achievements(s);
        explore(s);
        reading(s);
        vendor(s);
    }

    /** Daily tasks: each is done by something the user did today, and its reward is claimed once a day. */
    private static void tasks(StubServer s) {
        s.route("user/task/list", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : Util.seed(s, "dailyTasks")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id").getAsInt());
                m.put("identity", t.get("identity").getAsInt());
                m.put("name", t.get("name").getAsString());
                m.put("reward", t.get("reward").getAsInt());
                m.put("surl", t.get("surl").getAsString());
                m.put("complete", claimedToday(u, t.get("id").getAsInt()) ? 2 : done(u, t) ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        s.route("user/task/receive", r -> {
            User u = r.user();
            JsonObject t = Util.find(s, "dailyTasks", "id", r.param("task"));
            int id = t.get("id").getAsInt();
            if (claimedToday(u, id)) {
                throw new ApiError(161, "今日奖励已领取");
            }
            if (!done(u, t) || t.get("identity").getAsInt() == 10003) {
                throw new ApiError(162, "还未完成任务");
            }
            u.<Map<Integer, String>>state("dailyClaims", HashMap::new).put(id, Util.today());
            Util.earn(u, t.get("reward").getAsBigDecimal(), "每日任务：" + t.get("name").getAsString());
            return null;
        });
    }

    private static boolean claimedToday(User u, int id) {
        return Util.today().equals(u.<Map<Integer, String>>state("dailyClaims", HashMap::new).get(id));
    }

    /** 10001 signed in, 10002 read news long enough, 10003 the wheel (always open), 10004 a bet, 10005 a deposit. */
    private static boolean done(User u, JsonObject t) {
        String today = Util.today();
        switch (t.get("identity").getAsInt()) {
            case 10001:
                return HomeRoutes.signedToday(u);
            case 10002:
                return reading(u).get("seconds") >= t.get("need").getAsInt();
            case 10003:
                return true;
            case 10004:
                return today.equals(u.extra.get("betDay"));
            case 10005:
                return today.equals(u.extra.get("saveDay"));
            default:
                return false;
        }
    }

    /** Achievements: each reward once (20001 once per invited user, 20002 once per explored area). */
    private static void achievements(StubServer s) {
        s.route("user/task/achievelist", r -> {
            User u = r.user();
            Set<Integer> claimed = u.state("achieved", LinkedHashSet::new);
            Map<String, String> binds = u.state("binds", LinkedHashMap::new);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject a : Util.seed(s, "achievements")) {
                int identity = a.get("identity").getAsInt();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.get("id").getAsInt());
                m.put("identity", identity);
                m.put("name", a.get("name").getAsString());
                m.put("reward", a.get("reward").getAsInt());
                m.put("surl", a.get("surl").getAsString());
                int left = 0;
                List<Map<String, Object>> cities = new ArrayList<>();
                boolean ready;
                if (identity == 20001) {
                    left = inviteLeft(s, u).size();
                    ready = left > 0;
                } else if (identity == 20002) {
                    cities = unclaimedAreas(s, u);
                    ready = !cities.isEmpty();
                } else if (identity == 20003) {
                    ready = true;
                } else if (identity >= 20004 && identity <= 20006) {
                    ready = binds.containsKey(new String[]{"wechat", "qq", "weibo"}[identity - 20004]);
                } else {
                    ready = false;
                }
                boolean once = identity != 20001 && identity != 20002;
                m.put("complete", once && claimed.contains(identity) ? 2 : ready ? 1 : 0);
                m.put("leftCount", left);
                m.put("taskList", cities);
                list.add(m);
            }
            return list;
        });
        s.route("user/task/reachieve", r -> {
            User u = r.user();
            int identity = r.intParam("identity", 0);
            JsonObject a = Util.find(s, "achievements", "identity", String.valueOf(identity));
            BigDecimal reward = a.get("reward").getAsBigDecimal();
            String title = "成就奖励：" + a.get("name").getAsString();
            if (identity == 20001) {
                List<User> left = inviteLeft(s, u);
                if (left.isEmpty()) {
                    throw new ApiError(163, "暂无可领取的邀请奖励");
                }
                left.get(0).extra.put("inviteRewarded", true);
                u.extra.put("inviteClaimed", u.<Integer>state("inviteClaimed", () -> 0) + 1);
                u.extra.put("mentorHz", u.<Integer>state("mentorHz", () -> 0) + reward.intValue());
            } else if (identity == 20002) {
                int areaNum = r.intParam("areanum", 0);
                boolean found = false;
                for (Map<String, Object> c : unclaimedAreas(s, u)) {
                    found |= c.get("areaNum").equals(areaNum);
                }
                if (!found) {
                    throw new ApiError(164, "该城市还未完成或已领取");
                }
                Map<String, Object> st = area(u, areaNum);
                st.put("claimed", true);
                for (Map.Entry<String, Integer> c : checkpoints(st).entrySet()) {
                    c.setValue(3);
                }
                title += "·" + r.param("areaname");
            } else {
                Set<Integer> claimed = u.state("achieved", LinkedHashSet::new);
                boolean ready = identity == 20003 || (identity >= 20004 && identity <= 20006
                        && u.<Map<String, String>>state("binds", LinkedHashMap::new)
                        .containsKey(new String[]{"wechat", "qq", "weibo"}[identity - 20004]));
                if (claimed.contains(identity) || !ready) {
                    throw new ApiError(165, claimed.contains(identity) ? "奖励已领取" : "还未完成任务");
                }
                claimed.add(identity);
            }
            Util.earn(u, reward, title);
            return null;
        });
    }

    /** The users this user invited whose invite reward is not yet claimed. */
    private static List<User> inviteLeft(StubServer s, User u) {
        List<User> left = new ArrayList<>();
        for (String uuid : HomeRoutes.apprentices(u)) {
            User a = s.store.users.get(uuid);
            if (!a.extra.containsKey("inviteRewarded")) {
                left.add(a);
            }
        }
        return left;
    }

    private static List<Map<String, Object>> unclaimedAreas(StubServer s, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : Util.seed(s, "areas")) {
            int num = a.get("areaNum").getAsInt();
            if (areaStatus(s, u, a) == 4 && !Boolean.TRUE.equals(area(u, num).get("claimed"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("areaNum", num);
                c.put("areaName", a.get("areaName").getAsString());
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Explore: opening an area costs stamina (refilled daily); its checkpoints are mini-games on their own
     * pages; an area is done when all its checkpoints are.
     */
    private static void explore(StubServer s) {
        s.route("explore/areas", r -> {
            User u = r.user();
            refill(s, u);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject a : Util.seed(s, "areas")) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"areaNum", "areaName", "pinyin", "areaPicUrl", "btnColor", "reward",
                        "stamina"}) {
                    m.put(k, a.get(k));
                }
                m.put("status", areaStatus(s, u, a));
                list.add(m);
            }
            return list;
        });
        s.route("explore/list", r -> {
            User u = r.user();
            refill(s, u);
            JsonObject a = Util.find(s, "areas", "areaNum", r.param("areanum"));
            Map<String, Object> st = area(u, a.get("areaNum").getAsInt());
            if (!Boolean.TRUE.equals(st.get("opened"))) {
                int cost = a.get("stamina").getAsInt();
                if (u.stamina < cost) {
                    throw new ApiError(181, "体力值不够");
                }
                u.stamina -= cost;
                st.put("opened", true);
            }
            Map<String, Integer> done = checkpoints(st);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("checkpoints")) {
                JsonObject c = e.getAsJsonObject();
                String name = c.get("name").getAsString();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", name);
                m.put("backUrl", c.get("backUrl").getAsString());
                m.put("url", c.get("url").getAsString() + "?areanum=" + a.get("areaNum").getAsInt());
                m.put("complete", done.containsKey(name) ? done.get(name) : 0);
                list.add(m);
            }
            return list;
        });
    }

    /** 1 in progress, 2 can open, 3 not enough stamina, 4 done. */
    private static int areaStatus(StubServer s, User u, JsonObject a) {
        Map<String, Object> st = area(u, a.get("areaNum").getAsInt());
        if (Boolean.TRUE.equals(st.get("opened"))) {
            return checkpoints(st).size() >= s.data.getAsJsonArray("checkpoints").size() ? 4 : 1;
        }
        return u.stamina >= a.get("stamina").getAsInt() ? 2 : 3;
    }

    private static Map<String, Object> area(User u, int num) {
        return u.<Map<Integer, Map<String, Object>>>state("areas", HashMap::new)
                .computeIfAbsent(num, k -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> checkpoints(Map<String, Object> st) {
        return (Map<String, Integer>) st.computeIfAbsent("checkpoints", k -> new LinkedHashMap<String, Integer>());
    }

    /** Stamina comes back to the daily amount once a day. */
    static void refill(StubServer s, User u) {
        if (!Util.today().equals(u.extra.get("staminaDay"))) {
            u.stamina = Math.max(u.stamina, s.data.get("startStamina").getAsInt());
            u.extra.put("staminaDay", Util.today());
        }
    }

    /** Today's reading: seconds, articles, and whether the reading reward was claimed (1). */
    static Map<String, Integer> reading(User u) {
        Map<String, Map<String, Integer>> days = u.state("reading", HashMap::new);
        return days.computeIfAbsent(Util.today(), k -> {
            Map<String, Integer> m = new HashMap<>();
            m.put("seconds", 0);
            m.put("number", 0);
            m.put("claimed", 0);
            m.put("paid", 0);
            return m;
        });
    }

    /** Reading time: each article read long enough pays a little; a day's reading past a threshold unlocks a reward. */
    private static void reading(StubServer s) {
        JsonObject cfg = s.data.getAsJsonObject("newsReward");
        s.route("news/see_info", r -> {
            User u = r.user();
            Map<String, Integer> day = reading(u);
            int seconds = (int) (Math.max(0, Long.parseLong(r.param("timestamp") == null ? "0" : r.param("timestamp"))) / 1000);
            day.put("seconds", day.get("seconds") + seconds);
            day.put("number", day.get("number") + Math.max(0, r.intParam("number", 1)));
            int black = 0;
            if (seconds >= cfg.get("articleSeconds").getAsInt() && day.get("paid") < cfg.get("articleDailyMax").getAsInt()) {
                black = cfg.get("articleBlack").getAsInt();
                day.put("paid", day.get("paid") + 1);
                Util.earn(u, BigDecimal.valueOf(black), "阅读资讯");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", day.get("seconds"));
            m.put("number", day.get("number"));
            m.put("black", black);
            return m;
        });
        s.route("news/show_award", r -> {
            Map<String, Integer> day = reading(r.user());
            if (day.get("claimed") == 1 || day.get("seconds") < cfg.get("rewardSeconds").getAsInt()) {
                throw new ApiError(191, "暂无阅读奖励");
            }
            return cfg.get("rewardBlack").getAsInt();
        });
        s.route("news/receive_hz", r -> {
            User u = r.user();
            Map<String, Integer> day = reading(u);
            if (day.get("claimed") == 1) {
                throw new ApiError(192, "今日奖励已领取");
            }
            if (day.get("seconds") < cfg.get("rewardSeconds").getAsInt()) {
                throw new ApiError(191, "暂无阅读奖励");
            }
            day.put("claimed", 1);
            Util.earn(u, cfg.get("rewardBlack").getAsBigDecimal(), "阅读奖励");
            return null;
        });
    }

    /** The news vendor: feeds by channel (a cursor per reader and channel), details, comments, likes and the log. */
    private static void vendor(StubServer s) {
        List<JsonObject> news = Util.seed(s, "news");
        Map<String, Integer> cursors = new HashMap<>();
        Map<String, List<Map<String, Object>>> comments = new HashMap<>();
        List<JsonObject> log = LOG;
        Route feed = r -> {
            String channel = r.path.endsWith("rec2") ? null : r.param("name");
            List<JsonObject> pool = new ArrayList<>();
            for (JsonObject n : news) {
                if (channel == null || channel.equals(n.get("channel").getAsString())) {
                    pool.add(n);
                }
            }
            if (pool.isEmpty()) {
                return vendorReply(s, 1, "message", "没有该频道", null);
            }
            String key = r.param("user_id") + "|" + channel;
            int at = cursors.containsKey(key) ? cursors.get(key) : 0;
            int size = Math.min(pool.size(), Math.max(1, r.intParam("size", 10)));
            String logId = "L" + System.currentTimeMillis();
            JsonArray items = new JsonArray();
            for (int i = 0; i < size; i++) {
                JsonObject n = pool.get((at + i) % pool.size());
                JsonObject item = new JsonObject();
                item.addProperty("id", n.get("id").getAsString());
                item.addProperty("type", n.get("type").getAsString());
                item.addProperty("cagetory", n.get("channel").getAsString());
                item.addProperty("news_title", n.get("title").getAsString());
                item.addProperty("news_source", n.get("source").getAsString());
                item.addProperty("pub_time", n.get("pub_time").getAsLong());
                item.addProperty("comment_count", comments(comments, n).size());
                item.add("list_images", n.get("images"));
                item.addProperty("log_id", logId);
                for (String k : new String[]{"ad_width", "ad_height", "org_url"}) {
                    if (n.has(k)) {
                        item.add(k, n.get(k));
                    }
                }
                items.add(item);
            }
            cursors.put(key, (at + size) % pool.size());
            JsonObject data = new JsonObject();
            data.add("data", items);
            JsonObject o = envelope(0, "message", "ok");
            o.addProperty("log_id", logId);
            o.add("data", data);
            return new Raw(200, "application/json;charset=utf-8", StubServer.toJson(o));
        };
        s.route("HttpService/channel", feed);
        s.route("HttpService/rec2", feed);
        s.route("HttpService/get_newsdetail", r -> {
            JsonObject n = article(news, r.param("id"));
            if (n == null) {
                return vendorReply(s, 404, "message", "新闻不存在", null);
            }
            n.addProperty("click_count", n.get("click_count").getAsInt() + 1);
            JsonObject o = envelope(0, "message", "ok");
            o.addProperty("id", n.get("id").getAsString());
            o.addProperty("type", n.get("type").getAsString().contains("video") ? 2 : 1);
            o.addProperty("news_title", n.get("title").getAsString());
            o.addProperty("news_source", n.get("source").getAsString());
            o.addProperty("pub_time", n.get("pub_time").getAsLong());
            o.addProperty("click_count", n.get("click_count").getAsInt());
            o.add("tags", n.get("tags"));
            o.add("content", n.get("content"));
            List<Map<String, Object>> cs = comments(comments, n);
            JsonObject comment = new JsonObject();
            comment.addProperty("count", cs.size());
            comment.add("data", Util.array(cs.subList(0, Math.min(cs.size(), r.intParam("comment_num", 3)))));
            o.add("comment", comment);
            JsonArray rel = new JsonArray();
            for (JsonObject x : news) {
                if (x != n && rel.size() < r.intParam("relevant_num", 3) && x.get("type").getAsString().startsWith("news")
                        && x.get("channel").equals(n.get("channel"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", x.get("id").getAsString());
                    d.addProperty("news_title", x.get("title").getAsString());
                    d.add("list_images", x.get("images"));
                    d.addProperty("pub_time", x.get("pub_time").getAsLong());
                    d.addProperty("click_count", x.get("click_count").getAsInt());
                    d.addProperty("like_count", x.get("like_count").getAsInt());
                    rel.add(d);
                }
            }
            JsonObject relevant = new JsonObject();
            relevant.add("data", rel);
            o.add("relevant", relevant);
            return new Raw(200, "application/json;charset=utf-8", StubServer.toJson(o));
        });
        s.route("HttpService/put_cmt", r -> {
            JsonObject n = article(news, r.param("id"));
            String text = r.param("comment");
            if (n == null || text == null || text.trim().isEmpty()) {
                return vendorReply(s, 1, "errmsg", n == null ? "新闻不存在" : "评论不能为空", null);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("user_name", r.param("user_name"));
            c.put("user_id", r.param("user_id"));
            c.put("user_icon", r.param("user_icon"));
            c.put("timestamp", r.param("timestamp") == null ? System.currentTimeMillis() : Long.parseLong(r.param("timestamp")));
            c.put("comment", text);
            comments(comments, n).add(0, c);
            return vendorReply(s, 0, "errmsg", "ok", null);
        });
        s.route("HttpService/get_cmt", r -> {
            JsonObject n = article(news, r.param("id"));
            if (n == null) {
                return vendorReply(s, 404, "errmsg", "新闻不存在", null);
            }
            // Page 0 is what the detail shows; page p holds the p-th next batch.
            List<Map<String, Object>> cs = comments(comments, n);
            int num = Math.max(1, r.intParam("num", 3));
            int from = Math.min(cs.size(), Math.max(0, r.intParam("page", 1)) * num);
            return vendorReply(s, 0, "errmsg", "ok", Util.array(cs.subList(from, Math.min(cs.size(), from + num))));
        });
        s.route("HttpService/ReceiveLog2", r -> {
            JsonObject b = r.json();
            if (b == null) {
                return vendorReply(s, 1, "errmsg", "参数错误", null);
            }
            log.add(b);
            if (b.has("action_type") && b.get("action_type").getAsInt() == 7 && b.has("data")) {
                for (JsonElement e : b.getAsJsonArray("data")) {
                    JsonObject d = e.getAsJsonObject();
                    JsonObject n = article(news, d.get("id").getAsString());
                    // A like carries no rtype; a collection carries the article's type.
                    String kind = d.has("rtype") && !d.get("rtype").getAsString().isEmpty() ? "collect_count" : "like_count";
                    if (n != null) {
                        n.addProperty(kind, (n.has(kind) ? n.get(kind).getAsInt() : 0) + 1);
                    }
                }
            }
            return vendorReply(s, 0, "errmsg", "ok", null);
        });
    }

    private static JsonObject article(List<JsonObject> news, String id) {
        for (JsonObject n : news) {
            if (n.get("id").getAsString().equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The comments of an article, newest first; the seed ones at the start. */
    private static List<Map<String, Object>> comments(Map<String, List<Map<String, Object>>> all, JsonObject n) {
        return all.computeIfAbsent(n.get("id").getAsString(), k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (n.has("comments")) {
                for (JsonElement e : n.getAsJsonArray("comments")) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> c = new LinkedHashMap<>();
                    for (String f : new String[]{"user_name", "user_id", "user_icon", "comment"}) {
                        c.put(f, o.get(f).getAsString());
                    }
                    c.put("timestamp", o.get("timestamp").getAsLong());
                    list.add(c);
                }
            }
            return list;
        });
    }

    private static JsonObject envelope(int errno, String msgKey, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty(msgKey, msg);
        return o;
    }

    /** {"errno":…, message|errmsg:…, "data":…} verbatim. */
    private static Raw vendorReply(StubServer s, int errno, String msgKey, String msg, JsonElement data) {
        JsonObject o = envelope(errno, msgKey, msg);
        if (data != null) {
            o.add("data", data);
        }
        return new Raw(200, "application/json;charset=utf-8", StubServer.toJson(o));
    }
}
