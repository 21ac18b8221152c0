package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Credit life and finance: cards, wealth products, cash loans, credit score and its records, reports. */
public final class CreditRoutes {

    /** The score changes every user starts with (data file "creditRecords"), the phone check first. */
    private static List<JsonObject> startRecords = new ArrayList<>();

    public static void register(StubServer s) {
        startRecords = Util.seed(s, "creditRecords");
        s.route("finance/credit-cards", r -> s.data.get("creditCards"));
        s.route("finance/wealth-managers", r -> s.data.get("wealthManagers"));
        s.route("finance/open-status", r -> s.data.get("openStatus"));
        s.route("person-credit/list", r -> s.data.get("creditReports"));
        s.route("finance/click", r -> {
            User u = r.user();
            int type = r.intParam("type", 0);
            String[] lists = {null, "loans", "creditCards", "wealthManagers", "creditReports"};
            if (type < 1 || type > 4) {
                throw new ApiError(400, "类型错误");
            }
            Util.find(s, lists[type], "id", r.param("productId"));
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("type", type);
            click.put("productId", r.intParam("productId", 0));
            click.put("time", Util.now());
            u.<List<Object>>state("financeClicks", ArrayList::new).add(click);
            return null;
        });
        s.route("certification/status", r -> {
            User u = r.user();
            Map<String, String> binds = u.state("binds", LinkedHashMap::new);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", u.phone != null);
            m.put("qq", binds.containsKey("qq"));
            m.put("wechat", binds.containsKey("wechat"));
            m.put("weibo", binds.containsKey("weibo"));
            return m;
        });
        s.route("credit/user-credit-info", r -> {
            User u = r.user();
            int score = score(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level", level(u));
            m.put("creditScore", score);
            m.put("rating", score >= 580 ? "优秀" : score >= 550 ? "良好" : "中等");
            return m;
        });
        s.route("credit/user-credit-record", r -> {
            List<Map<String, Object>> log = new ArrayList<>(log(r.user()));
            java.util.Collections.reverse(log);
            Map<String, Object> p = Util.page(log, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", p.get("list"));
            m.put("totalPages", p.get("pages"));
            m.put("totalElements", p.get("total"));
            return m;
        });
        s.route("cash/list", r -> {
            User u = r.user();
            Set<Integer> open = u.state("openLoans", LinkedHashSet::new);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject l : Util.seed(s, "loans")) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "name", "basicConditions", "amount", "arrivalTime", "term", "icon",
                        "url"}) {
                    m.put(k, l.get(k));
                }
                m.put("number", l.get("number").getAsInt() + applicants(s, l.get("id").getAsInt()));
                m.put("open", open.contains(l.get("id").getAsInt()));
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userLevel", level(u));
            m.put("list", Util.page(list, r.intParam("start", 1), r.intParam("size", 50)).get("list"));
            return m;
        });
        s.route("cash/info", r -> {
            JsonObject l = Util.find(s, "loans", "id", r.param("cl_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("clId", l.get("id"));
            m.put("clName", l.get("name"));
            m.put("clIcon", l.get("icon"));
            m.put("clNumber", l.get("number").getAsInt() + applicants(s, l.get("id").getAsInt()));
            m.put("clAmount", l.get("amount"));
            m.put("clArrivalTime", l.get("arrivalTime"));
            m.put("url", l.get("url"));
            m.put("clTerm", l.get("term"));
            for (String k : new String[]{"recommend", "passRate", "interestRate", "condition", "requiredDataArr",
                    "processArr"}) {
                m.put(k, l.get(k));
            }
            return m;
        });
        s.route("cash/open", r -> {
            User u = r.user();
            JsonObject l = Util.find(s, "loans", "id", r.param("productId"));
            Set<Integer> open = u.state("openLoans", LinkedHashSet::new);
            if (level(u) <= 5) {
                throw new ApiError(151, "信用等级不足，请先提升信用分");
            }
            if (open.contains(l.get("id").getAsInt())) {
                throw new ApiError(152, "已开通该产品");
            }
            Util.pay(u, s.data.get("cashOpenPrice").getAsBigDecimal(), "开通借贷额度：" + l.get("name").getAsString());
            open.add(l.get("id").getAsInt());
            return null;
        });
    }

    /** 500 plus the changes logged: the start records (net 30), 20 for each bound account. */
    static int score(User u) {
        int score = 500;
        for (Map<String, Object> e : log(u)) {
            score += (Integer) e.get("creditScore");
        }
        return score;
    }

    /** The credit level (the loan "userLevel"): above 5 once every account is bound. */
    static int level(User u) {
        return (score(u) - 500) / 15 + 1;
    }

    /** The score changes of the user, oldest first; the start records come first. */
    static List<Map<String, Object>> log(User u) {
        List<Map<String, Object>> log = u.state("creditLog", ArrayList::new);
        if (log.isEmpty()) {
            for (JsonObject e : startRecords) {
                add(log, e.get("action").getAsString(), e.get("creditScore").getAsInt());
            }
        }
        return log;
    }

    /** Logs a change of the credit score. */
    static void change(User u, String action, int delta) {
        add(log(u), action, delta);
    }

    private static void add(List<Map<String, Object>> log, String action, int delta) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("action", action);
        e.put("time", Util.now());
        e.put("creditScore", delta);
        log.add(e);
    }

    private static int applicants(StubServer s, int loanId) {
        int n = 0;
        for (User u : s.store.users.values()) {
            Object open = u.extra.get("openLoans");
            n += open instanceof Set && ((Set<?>) open).contains(loanId) ? 1 : 0;
        }
        return n;
    }
}
