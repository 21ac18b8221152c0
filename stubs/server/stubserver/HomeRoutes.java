package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/** Home: grids and banners, messages, sign-in, mentorship, introduction, competition bets, game payments. */
public final class HomeRoutes {
    /** The competitions of the stand-in last started, for {@link #endMatch}. */
    private static List<JsonObject> matchList = new ArrayList<>();

    public static void register(StubServer s) {
        JsonObject home = s.data.getAsJsonObject("home");
        s.route("home/operating-pos-list", r -> home.get("banners"));
        s.route("home/game-list", r -> home.get("games"));
        s.route("home/time-limit-android", r -> home.get("timeLimit"));
        s.route("home/foot-navigation-list", r -> home.get("navigation"));
        s.route("navigat/introduce", r -> home.get("introduceImage"));
        s.route("navigat/ms/learn", r -> home.get("learnImage"));
        messages(s);
        sign(s);
        mentor(s);
        competition(s);
        payments(s);
    }

    private static void messages(StubServer s) {
        List<JsonObject> all = Util.seed(s, "messages");
        s.route("message/unread-count", r -> {
            Set<Integer> read = r.user().state("readMessages", TreeSet::new);
            int n = 0;
            for (JsonObject m : all) {
                n += read.contains(m.get("id").getAsInt()) ? 0 : 1;
            }
            return n;
        });
        s.route("message/list", r -> {
            r.user();
            return Util.page(all, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });
        s.route("message/read", r -> {
            int id = r.intParam("messageId", 0);
            Util.find(s, "messages", "id", String.valueOf(id));
            r.user().<Set<Integer>>state("readMessages", TreeSet::new).add(id);
            return null;
        });
    }

    /** Daily sign-in: once a day, a streak, a daily award and two streak milestones. */
    private static void sign(StubServer s) {
        JsonObject cfg = s.data.getAsJsonObject("sign");
        s.route("navigat/sgin/info", r -> signInfo(cfg, r.user()));
        s.route("navigat/sgin/day", r -> {
            User u = r.user();
            Map<String, Object> st = u.state("sign", LinkedHashMap::new);
            String today = Util.today();
            if (today.equals(st.get("last"))) {
                throw new ApiError(131, "今日已签到");
            }
            boolean streak = LocalDate.now().minusDays(1).toString().equals(st.get("last"));
            int days = streak ? (Integer) st.get("days") + 1 : 1;
            st.put("days", days);
            st.put("last", today);
            if (!streak) {
                st.put("start", Integer.parseInt(today.replace("-", "")));
            }
            BigDecimal award = cfg.get("award").getAsBigDecimal();
            Util.earn(u, award, "每日签到");
            for (String node : new String[]{"nodeSign_1", "nodeSign_2"}) {
                JsonObject n = cfg.getAsJsonObject(node);
                if (n.get("signDay").getAsInt() == days) {
                    Util.earn(u, n.get("hzAward").getAsBigDecimal(), "连续签到" + days + "天奖励");
                }
            }
            return signInfo(cfg, u);
        });
    }

    static boolean signedToday(User u) {
        Map<String, Object> st = u.state("sign", LinkedHashMap::new);
        return Util.today().equals(st.get("last"));
    }

    private static Map<String, Object> signInfo(JsonObject cfg, User u) {
        Map<String, Object> st = u.state("sign", LinkedHashMap::new);
        boolean today = Util.today().equals(st.get("last"));
        boolean alive = today || LocalDate.now().minusDays(1).toString().equals(st.get("last"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("signAward", cfg.get("award").getAsInt());
        m.put("nodeSign_1", cfg.get("nodeSign_1"));
        m.put("nodeSign_2", cfg.get("nodeSign_2"));
        m.put("hz", u.balance.floatValue());
        m.put("signDays", alive ? st.get("days") : 0);
        m.put("startDay", alive ? st.get("start") : 0);
        m.put("signToday", today);
        return m;
    }

    /** Mentorship: the inviter of a user is the mentor; levels by apprentice count. */
    private static void mentor(StubServer s) {
        s.route("navigat/ms/info", r -> {
            User u = r.user();
            int slave = apprentices(u).size();
            JsonObject now = null;
            JsonObject next = null;
            for (JsonObject lv : Util.seed(s, "mentorLevels")) {
                if (lv.get("need").getAsInt() <= slave) {
                    now = lv;
                } else if (next == null) {
                    next = lv;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nowname", now.get("name").getAsString());
            m.put("image", now.get("image").getAsString());
            m.put("nextname", next == null ? now.get("name").getAsString() : next.get("name").getAsString());
            m.put("nextnum", next == null ? 0 : next.get("need").getAsInt() - slave);
            m.put("slave", slave);
            m.put("hz", u.<Integer>state("mentorHz", () -> 0));
            m.put("rmb", 0);
            return m;
        });
        s.route("navigat/ms/top", r -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (User u : s.store.users.values()) {
                if (!apprentices(u).isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("phone", u.phone);
                    m.put("slave", apprentices(u).size());
                    m.put("hz", u.<Integer>state("mentorHz", () -> 0));
                    top.add(m);
                }
            }
            top.sort((a, b) -> (Integer) b.get("slave") - (Integer) a.get("slave"));
            return top.subList(0, Math.min(10, top.size()));
        });
        s.route("navigat/ms/count", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uuid : apprentices(r.user())) {
                User a = s.store.users.get(uuid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("phone", a.phone);
                m.put("mFlag", a.extra.containsKey("inviteRewarded") ? 1 : 0);
                m.put("upgradeAward", 0);
                m.put("msAwardHZ", a.extra.containsKey("inviteRewarded") ? s.data.get("inviteAward").getAsInt() : 0);
                list.add(m);
            }
            Map<String, Object> page = Util.page(list, r.intParam("pageNum", 1), r.intParam("pageSize", 100));
            return page.get("list");
        });
    }

    static List<String> apprentices(User u) {
        return u.state("apprentices", ArrayList::new);
    }

    /** Guessing competitions: bets on open matches, drawn once a match has ended, winnings claimed once. */
    private static void competition(StubServer s) {
        long started = System.currentTimeMillis();
        List<JsonObject> matches = Util.seed(s, "competitions");
        matchList = matches;
        for (JsonObject m : matches) {
            m.addProperty("startAt", started + m.get("startIn").getAsLong() * 60_000);
            m.addProperty("endAt", started + m.get("endIn").getAsLong() * 60_000);
        }
        List<Map<String, Object>> bets = new ArrayList<>();
        s.route("gc/info", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject m : matches) {
                list.add(matchView(m));
            }
            return list;
        });
        s.route("gc/bet", r -> {
            User u = r.user();
            JsonObject m = match(matches, r.intParam("compteamid", 0));
            if (status(m) != 1) {
                throw new ApiError(141, "已到截止时间");
            }
            int buy = r.intParam("buywin", 0);
            if (buy < 1 || buy > 3) {
                throw new ApiError(400, "请选择竞猜结果");
            }
            int bet = (int) Math.round(r.doubleParam("bet", 0));
            Util.pay(u, BigDecimal.valueOf(bet), "竞猜投注：" + m.get("title").getAsString());
            m.addProperty("beans", m.get("beans").getAsInt() + bet);
            u.extra.put("betDay", Util.today());
            double rate = rate(m, buy);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", bets.size() + 1);
            b.put("uid", u.uuid);
            b.put("compTeamId", m.get("compTeamId").getAsInt());
            b.put("buyWin", buy);
            b.put("rate", rate);
            b.put("buyWinName", buyName(m, buy));
            b.put("teamOneName", m.get("teamOneName").getAsString());
            b.put("teamOneIcon", m.get("teamOneIcon").getAsString());
            b.put("teamTwoName", m.get("teamTwoName").getAsString());
            b.put("teamTwoIcon", m.get("teamTwoIcon").getAsString());
            b.put("bet", bet);
            b.put("expectedReturn", payout(bet, rate).setScale(2, RoundingMode.DOWN).doubleValue());
            b.put("actualReturn", 0);
            b.put("recordStatus", 0);
            b.put("type", m.get("type").getAsInt());
            b.put("createTime", Util.now());
            b.put("compImage", m.get("image").getAsString());
            b.put("showTitle", m.get("title").getAsString());
            bets.add(b);
            return b;
        });
        s.route("gc/buy_list", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = bets.size() - 1; i >= 0; i--) {
                Map<String, Object> b = bets.get(i);
                if (u.uuid.equals(b.get("uid"))) {
                    list.add(draw(matches, b));
                }
            }
            return list;
        });
        s.route("gc/buy_gc_info", r -> draw(matches, bet(bets, r.user(), r.intParam("recordid", 0))));
        s.route("gc/re_gc_award", r -> {
            User u = r.user();
            Map<String, Object> b = draw(matches, bet(bets, u, r.intParam("recordid", 0)));
            int st = (Integer) b.get("recordStatus");
            if (st == 4) {
                throw new ApiError(142, "奖励已领取");
            }
            if (st != 3) {
                throw new ApiError(143, st == 0 ? "尚未开奖" : "未中奖");
            }
            Util.earn(u, BigDecimal.valueOf((Integer) b.get("actualReturn")), "竞猜奖励：" + b.get("showTitle"));
            b.put("recordStatus", 4);
            return null;
        });
    }

    /** Test hook: ends a match now, so its bets are drawn (tests can't wait for its end time). */
    public static void endMatch(int id) {
        match(matchList, id).addProperty("endAt", System.currentTimeMillis() - 1);
    }

    private static Map<String, Object> matchView(JsonObject m) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"compTeamId", "title", "type", "teamOneName", "teamTwoName", "teamOneIcon",
                "teamTwoIcon", "beans", "mwinRate", "swinRate", "msDraw"}) {
            v.put(k, m.get(k));
        }
        v.put("compTeamStatus", status(m));
        v.put("startTime", f.format(new Date(m.get("startAt").getAsLong())));
        v.put("endTime", f.format(new Date(m.get("endAt").getAsLong())));
        return v;
    }

    /** 0 not started, 1 open for bets, 2 ended. */
    private static int status(JsonObject m) {
        long now = System.currentTimeMillis();
        return now < m.get("startAt").getAsLong() ? 0 : now < m.get("endAt").getAsLong() ? 1 : 2;
    }

    private static JsonObject match(List<JsonObject> matches, int id) {
        for (JsonObject m : matches) {
            if (m.get("compTeamId").getAsInt() == id) {
                return m;
            }
        }
        throw new ApiError(404, "竞猜不存在");
    }

    private static Map<String, Object> bet(List<Map<String, Object>> bets, User u, int id) {
        if (id < 1 || id > bets.size() || !u.uuid.equals(bets.get(id - 1).get("uid"))) {
            throw new ApiError(404, "记录不存在");
        }
        return bets.get(id - 1);
    }

    /** Settles a bet once its match has ended: 3 won (claimable) or 2 lost. */
    private static Map<String, Object> draw(List<JsonObject> matches, Map<String, Object> b) {
        JsonObject m = match(matches, (Integer) b.get("compTeamId"));
        if ((Integer) b.get("recordStatus") == 0 && status(m) == 2) {
            boolean won = m.get("result").getAsInt() == (Integer) b.get("buyWin");
            b.put("recordStatus", won ? 3 : 2);
            b.put("actualReturn", won ? payout((Integer) b.get("bet"), (Double) b.get("rate")).intValue() : 0);
        }
        return b;
    }

    /** What a stake returns at its rate, exact: in doubles 100 x 2.05 comes to 204.99... */
    private static BigDecimal payout(int bet, double rate) {
        return BigDecimal.valueOf(bet).multiply(BigDecimal.valueOf(rate));
    }

    /** 1 team one / YES, 2 team two / NO, 3 draw / UNKNOW. */
    private static double rate(JsonObject m, int buy) {
        return m.get(buy == 1 ? "mwinRate" : buy == 2 ? "swinRate" : "msDraw").getAsDouble();
    }

    private static String buyName(JsonObject m, int buy) {
        if (m.get("type").getAsInt() == 2) {
            return buy == 1 ? "YES" : buy == 2 ? "NO" : "UNKNOW";
        }
        return buy == 3 ? "平" : m.get(buy == 1 ? "teamOneName" : "teamTwoName").getAsString() + "赢";
    }

    /** H5 game payments and the novel portal's token: each makes a payment order and answers what the SDK takes. */
    private static void payments(StubServer s) {
        List<Map<String, Object>> orders = new ArrayList<>();
        s.route("pay/alipay", r -> {
            Map<String, Object> o = payOrder(orders, r, "alipay", r.param("userId"), r.param("orderNum"));
            Map<String, Object> m = new LinkedHashMap<>();
            // Unlike a real Alipay order string, the trade number and amount sit outside
            // biz_content, the app_id is fixed, and sign is a hex hash of order number, amount and
            // channel rather than the RSA2 signature Alipay verifies, so the string only has the
            // shape of one.
            m.put("signInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                    + o.get("tradeNo") + "&total_amount=" + o.get("amount") + "&sign=" + o.get("sign"));
            return m;
        });
        s.route("union/pay", r -> {
            Map<String, Object> o = payOrder(orders, r, "union", r.param("uid"), r.param("orderNum"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signInfo", o.get("tradeNo"));
            return m;
        });
        s.route("pay/wxpay/create", r -> {
            Map<String, Object> o = payOrder(orders, r, "wxpay", r.param("uid"), r.param("orderNo"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("partnerid", "1900000000");
            p.put("prepayid", "wx" + o.get("tradeNo"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The appid and partnerid are fixed, and sign is that same hex hash, not the MD5 or
            // HMAC-SHA256 signature over these parameters that WeChat Pay checks.
            p.put("sign", o.get("sign"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("requestParam", p);
            return m;
        });
        s.route("botaoo/book/token", r -> {
            User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", s.data.getAsJsonObject("home").get("novelUrl").getAsString() + "?uid=" + u.id);
            m.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            return m;
        });
    }

    private static Map<String, Object> payOrder(List<Map<String, Object>> orders, Req r, String channel, String uid,
                                                String orderNum) {
        String amount = r.param("amount");
        if (orderNum == null || orderNum.isEmpty() || amount == null || new BigDecimal(amount).signum() <= 0) {
            throw new ApiError(400, "订单参数错误");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size()));
        o.put("channel", channel);
        o.put("uid", uid);
        o.put("orderNum", orderNum);
        o.put("cpid", r.param("cpid"));
        o.put("amount", new BigDecimal(amount).toPlainString());
        o.put("sign", Integer.toHexString((orderNum + amount + channel).hashCode()));
        o.put("state", "unpaid");
        orders.add(o);
        return o;
    }
}
