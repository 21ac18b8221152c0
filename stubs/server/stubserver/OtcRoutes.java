package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Util.empty;
import static stubserver.Util.str;
import static stubserver.Util.time;

/**
 * The OTC diamond exchange: profiles (ban state, collection codes), offers, orders with their event
 * timeline, reminders and appeals. Roles follow the app: a "sell" offer is listed on the buy tab and
 * taken with otc-order/buy; a "buy" offer is listed on the sell tab and taken with otc-order/sell.
 * The seller's diamonds stay frozen while his offer or order is open; release moves them to the
 * buyer, cancel gives them back. Order states: 1 unpaid, 2 paid, 3 done, 4 cancelled; offer states:
 * 1 listed, 2 in trade, 3 done, 4 expired. Seeded from the data file's "otc" key.
 */
public final class OtcRoutes {
    private static OtcRoutes current;
    private final StubServer s;
    private final JsonObject cfg;
    private final Map<Integer, Pub> pubs = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Appeal> appeals = new LinkedHashMap<>();

    static final class Pub {
        int id, payType, state = 1;
        String publisherId;
        boolean sell;
        BigDecimal amount, price;
        long expires;
        Order order;
    }

    static final class Order {
        int id, payType, state = 1;
        Pub pub;
        String buyerId, sellerId;
        long created;
        final List<Map<String, Object>> events = new ArrayList<>();
    }

    static final class Appeal {
        int id;
        Order order;
        String uid, reason, message, result;
        int reasonId;
        long time;
    }

    private OtcRoutes(StubServer s) {
        this.s = s;
        this.cfg = s.data.has("otc") ? s.data.getAsJsonObject("otc") : new JsonObject();
        if (cfg.has("users")) {
            for (JsonElement e : cfg.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                if (s.store.users.containsKey(str(o, "uuid"))) {
                    continue;
                }
                User u = new User();
                u.uuid = str(o, "uuid");
                u.id = s.store.nextId();
                u.phone = str(o, "phone");
                u.nickname = str(o, "nickname");
                u.icon = str(o, "icon");
                u.balance = o.get("balance").getAsBigDecimal();
                u.extra.put("level", o.has("level") ? o.get("level").getAsInt() : 1);
                u.extra.put("aliCode", str(o, "aliCode"));
                u.extra.put("wxCode", str(o, "wxCode"));
                s.store.users.put(u.uuid, u);
            }
        }
        if (cfg.has("offers")) {
            for (JsonElement e : cfg.getAsJsonArray("offers")) {
                JsonObject o = e.getAsJsonObject();
                User u = s.store.users.get(str(o, "publisher"));
                publish(u, "sell".equals(str(o, "side")), o.get("amount").getAsBigDecimal(),
                        o.get("price").getAsBigDecimal(), o.has("payType") ? o.get("payType").getAsInt() : 0);
            }
        }
    }

    public static void register(StubServer s) {
        OtcRoutes t = current = new OtcRoutes(s);
        s.route("otc-publish/buy-list", r -> t.market(r, true));
        s.route("otc-publish/sell-list", r -> t.market(r, false));
        s.route("otc-publish/buy", r -> t.publish(r, false));
        s.route("otc-publish/sell", r -> t.publish(r, true));
        s.route("otc-publish/my-publish", r -> t.myPubs(r, false));
        s.route("otc-publish/history-publish", r -> t.myPubs(r, true));
        s.route("otc-order/buy", r -> t.take(r, true));
        s.route("otc-order/sell", r -> t.take(r, false));
        s.route("otc-order/my-order", r -> t.myOrders(r, false));
        s.route("otc-order/history-order", r -> t.myOrders(r, true));
        s.route("otc-order/order-info", r -> {
            User u = r.user();
            return t.info(t.order(r.intParam("orderId", 0), u), null, u);
        });
        s.route("otc-order/order-info-from-publish", r -> t.fromPublish(r));
        s.route("otc-order/pay", r -> t.pay(r));
        s.route("otc-order/release", r -> t.release(r));
        s.route("otc-order/cancel", r -> t.cancel(r));
        s.route("otc-order/notify-buyer", r -> t.remind(r, false));
        s.route("otc-order/notify-seller", r -> t.remind(r, true));
        s.route("otc-appeal/appeal-reasons", r -> {
            r.user();
            return t.cfg.get("appealReasons");
        });
        s.route("otc-appeal/submit-appeal", r -> t.appeal(r));
        s.route("otc-appeal/appeal-list", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Appeal a : t.appeals.values()) {
                if (a.uid.equals(u.uuid)) {
                    rows.add(0, t.appealRow(a));
                }
            }
            return Util.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 15));
        });
        s.route("otc-appeal/appeal-info", r -> {
            User u = r.user();
            Appeal a = t.appeals.get(r.intParam("appealId", 0));
            if (a == null || !a.uid.equals(u.uuid)) {
                throw new ApiError(404, "申诉不存在");
            }
            return t.appealRow(a);
        });
        s.route("otc-user/set-wx-code", r -> t.setCode(r, "wxCode"));
        s.route("otc-user/set-ali-code", r -> t.setCode(r, "aliCode"));
    }

    /** Test hook: gives an appeal its outcome. */
    public static void judge(int appealId, String result) {
        synchronized (current.s.store) {
            current.appeals.get(appealId).result = result;
        }
    }

    // ---- offers ----

    private Object market(Req r, boolean sellOffers) {
        User u = r.user();
        expire();
        List<Pub> list = new ArrayList<>();
        for (Pub p : pubs.values()) {
            if (p.state == 1 && p.sell == sellOffers && !p.publisherId.equals(u.uuid)) {
                list.add(p);
            }
        }
        // The buyer sees the cheapest offers first, the seller the best-paying ones.
        list.sort((a, b) -> sellOffers ? a.price.compareTo(b.price) : b.price.compareTo(a.price));
        List<Object> rows = new ArrayList<>();
        for (Pub p : list) {
            rows.add(row(p, null, u));
        }
        return Util.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 15));
    }

    private Object publish(Req r, boolean sell) {
        User u = r.user();
        tradable(u);
        BigDecimal amount = BigDecimal.valueOf(r.doubleParam("amount", 0));
        BigDecimal price = BigDecimal.valueOf(r.doubleParam("price", 0));
        Map<String, Object> p = AccountRoutes.otcInfo(u);
        if (amount.doubleValue() < ((Number) p.get("minAllowTradeAmount")).doubleValue()) {
            throw new ApiError(301, "不能小于最小值");
        }
        if (amount.doubleValue() > ((Number) p.get("maxAllowTradeAmount")).doubleValue()) {
            throw new ApiError(301, "不能大于最大值");
        }
        if (price.signum() <= 0) {
            throw new ApiError(301, "请输入正确的单价");
        }
        int payType = r.intParam("payType", 0);
        if (sell) {
            checkPassword(u, r.param("payPassword"));
            if (payType < 1 || payType > 3) {
                throw new ApiError(302, "请选择收款方式");
            }
            if ((payType & 1) != 0 && empty(u.extra.get("aliCode")) || (payType & 2) != 0 && empty(u.extra.get("wxCode"))) {
                throw new ApiError(302, "没有对应的收款码，请前去设置");
            }
            if (u.spendable().compareTo(amount) < 0) {
                throw new ApiError(303, "不能大于可用钻");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", publish(u, sell, amount, price, payType).id);
        return m;
    }

    private Pub publish(User u, boolean sell, BigDecimal amount, BigDecimal price, int payType) {
        Pub p = new Pub();
        p.id = (int) s.store.nextId();
        p.publisherId = u.uuid;
        p.sell = sell;
        p.amount = amount;
        p.price = price;
        p.payType = payType;
        p.expires = System.currentTimeMillis() + 3600_000L * (cfg.has("expireHours") ? cfg.get("expireHours").getAsInt() : 24);
        if (sell) {
            u.frozen = u.frozen.add(amount);
        }
        pubs.put(p.id, p);
        return p;
    }

    /** Listed offers past their deadline expire, and a sell offer's diamonds are unfrozen. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Pub p : pubs.values()) {
            if (p.state == 1 && now > p.expires) {
                p.state = 4;
                if (p.sell) {
                    User u = s.store.users.get(p.publisherId);
                    u.frozen = u.frozen.subtract(p.amount);
                }
            }
        }
    }

    private Object myPubs(Req r, boolean history) {
        User u = r.user();
        expire();
        List<Object> rows = new ArrayList<>();
        for (Pub p : pubs.values()) {
            if (p.publisherId.equals(u.uuid) && (p.state >= 3) == history) {
                rows.add(0, row(p, p.order, u));
            }
        }
        return Util.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 15));
    }

    // ---- orders ----

    private Object take(Req r, boolean buy) {
        User u = r.user();
        tradable(u);
        Pub p = pubs.get(r.intParam("publishId", 0));
        expire();
        if (p == null || p.sell != buy) {
            throw new ApiError(404, "该挂单不存在");
        }
        if (p.state != 1) {
            throw new ApiError(304, "该挂单已被交易或已过期");
        }
        if (p.publisherId.equals(u.uuid)) {
            throw new ApiError(305, "不能与自己交易");
        }
        Order o = new Order();
        o.payType = p.payType;
        if (!buy) {
            checkPassword(u, r.param("payPassword"));
            boolean ali = !empty(u.extra.get("aliCode")), wx = !empty(u.extra.get("wxCode"));
            if (!ali && !wx) {
                throw new ApiError(302, "无收款码，请前去设置");
            }
            if (u.spendable().compareTo(p.amount) < 0) {
                throw new ApiError(303, "可用黑钻不足");
            }
            u.frozen = u.frozen.add(p.amount);
            o.payType = (ali ? 1 : 0) + (wx ? 2 : 0);
        }
        o.id = (int) s.store.nextId();
        o.pub = p;
        o.buyerId = buy ? u.uuid : p.publisherId;
        o.sellerId = buy ? p.publisherId : u.uuid;
        o.created = System.currentTimeMillis();
        p.state = 2;
        p.order = o;
        orders.put(o.id, o);
        event(o, u, buy ? "买家已下单" : "卖家已下单，黑钻已冻结", "订单号：" + o.id, "待支付");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        return m;
    }

    private Object myOrders(Req r, boolean history) {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if ((o.buyerId.equals(u.uuid) || o.sellerId.equals(u.uuid)) && (o.state >= 3) == history) {
                rows.add(0, row(o.pub, o, u));
            }
        }
        return Util.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 15));
    }

    private Object fromPublish(Req r) {
        User u = r.user();
        Pub p = pubs.get(r.intParam("publishId", 0));
        if (p == null) {
            throw new ApiError(404, "该挂单不存在");
        }
        if (p.order == null) {
            if (!p.publisherId.equals(u.uuid)) {
                throw new ApiError(403, "无权查看该挂单");
            }
            return info(null, p, u);
        }
        return info(order(p.order.id, u), p, u);
    }

    private Object pay(Req r) {
        User u = r.user();
        Order o = order(r.intParam("orderId", 0), u);
        if (!o.buyerId.equals(u.uuid)) {
            throw new ApiError(403, "只有买家可以付款");
        }
        if (o.state != 1) {
            throw new ApiError(306, o.state == 2 ? "已完成支付" : "订单已结束");
        }
        o.state = 2;
        event(o, u, "买家已付款" + money(total(o.pub)) + "元", "请卖家确认收款后释放黑钻", "已支付");
        return null;
    }

    private Object release(Req r) {
        User u = r.user();
        Order o = order(r.intParam("orderId", 0), u);
        if (!o.sellerId.equals(u.uuid)) {
            throw new ApiError(403, "只有卖家可以释放黑钻");
        }
        if (o.state > 2) {
            throw new ApiError(306, "订单已结束");
        }
        BigDecimal amount = o.pub.amount;
        User buyer = s.store.users.get(o.buyerId);
        u.frozen = u.frozen.subtract(amount);
        u.addBalance(amount.negate());
        u.record("OTC出售黑钻", amount.negate());
        buyer.addBalance(amount);
        buyer.record("OTC购买黑钻", amount);
        o.state = 3;
        o.pub.state = 3;
        event(o, u, "卖家已释放黑钻" + money(amount), "交易完成", "已完成");
        return null;
    }

    private Object cancel(Req r) {
        User u = r.user();
        Order o = order(r.intParam("orderId", 0), u);
        if (!o.buyerId.equals(u.uuid)) {
            throw new ApiError(403, "只有买家可以取消订单");
        }
        if (o.state != 1) {
            throw new ApiError(306, o.state == 2 ? "已付款的订单不能取消，如有问题请申诉" : "订单已结束");
        }
        o.state = 4;
        Pub p = o.pub;
        if (!p.sell) {
            User seller = s.store.users.get(o.sellerId);
            seller.frozen = seller.frozen.subtract(p.amount);
        }
        // The offer goes back on the list (or expires if its deadline has passed).
        p.state = 1;
        p.order = null;
        expire();
        event(o, u, "买家取消了订单", null, "已取消");
        int cancels = (Integer) u.extra.getOrDefault("otcCancels", 0) + 1;
        u.extra.put("otcCancels", cancels);
        if (cancels >= (cfg.has("maxCancels") ? cfg.get("maxCancels").getAsInt() : 3)) {
            u.extra.put("banned", true);
            u.extra.put("banMessage", "取消订单次数过多，已被禁止交易");
        }
        return null;
    }

    private Object remind(Req r, boolean toSeller) {
        User u = r.user();
        Order o = order(r.intParam("orderId", 0), u);
        if (!(toSeller ? o.buyerId : o.sellerId).equals(u.uuid)) {
            throw new ApiError(403, "无权操作该订单");
        }
        if (o.state != (toSeller ? 2 : 1)) {
            throw new ApiError(306, toSeller ? "您现在还不能通知卖家" : "订单当前不需要提醒付款");
        }
        event(o, u, toSeller ? "买家提醒您尽快释放黑钻" : "卖家提醒您尽快付款", null, toSeller ? "已支付" : "待支付");
        return null;
    }

    private Order order(int id, User u) {
        Order o = orders.get(id);
        if (o == null) {
            throw new ApiError(404, "订单不存在");
        }
        if (!o.buyerId.equals(u.uuid) && !o.sellerId.equals(u.uuid)) {
            throw new ApiError(403, "无权查看该订单");
        }
        return o;
    }

    /** OTCOrderInfoBean's result; with no order yet, the offer alone (order id 0, no events). */
    private Object info(Order o, Pub p, User u) {
        if (p == null) {
            p = o.pub;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o == null ? 0 : o.id);
        m.put("publishId", p.id);
        m.put("amount", p.amount.doubleValue());
        m.put("price", p.price.doubleValue());
        m.put("totalPrice", total(p).doubleValue());
        m.put("orderState", o == null ? 0 : o.state);
        m.put("payType", o == null ? p.payType : o.payType);
        String buyer = o != null ? o.buyerId : p.sell ? null : p.publisherId;
        String seller = o != null ? o.sellerId : p.sell ? p.publisherId : null;
        m.put("buyer", party(s.store.users.get(buyer)));
        m.put("seller", party(s.store.users.get(seller)));
        if (o != null) {
            m.put("createTime", time(o.created));
            m.put("events", o.events);
        }
        return m;
    }

    private void event(Order o, User actor, String first, String second, String state) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("place", actor.uuid.equals(o.sellerId) ? 1 : 2);
        e.put("eventTime", time(System.currentTimeMillis()));
        e.put("firstDialogMessage", first);
        e.put("secondDialogMessage", second);
        e.put("stateMessage", state);
        e.put("ico", actor.icon);
        o.events.add(e);
    }

    // ---- appeals and profile ----

    private Object appeal(Req r) {
        User u = r.user();
        Order o = order(r.intParam("orderId", 0), u);
        String message = r.param("message");
        if (message == null || message.trim().isEmpty()) {
            throw new ApiError(307, "请输入内容");
        }
        if (message.length() > 200) {
            throw new ApiError(307, "内容不能超过200字");
        }
        for (Appeal a : appeals.values()) {
            if (a.order == o && a.uid.equals(u.uuid) && a.result == null) {
                throw new ApiError(308, "该订单已在申诉中");
            }
        }
        Appeal a = new Appeal();
        a.id = (int) s.store.nextId();
        a.order = o;
        a.uid = u.uuid;
        a.reasonId = r.intParam("reasonId", 0);
        a.reason = "其他";
        for (JsonElement e : cfg.getAsJsonArray("appealReasons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == a.reasonId) {
                a.reason = str(e.getAsJsonObject(), "message");
            }
        }
        a.message = message;
        a.time = System.currentTimeMillis();
        appeals.put(a.id, a);
        event(o, u, "已提交申诉：" + a.reason, message, "申诉中");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appealId", a.id);
        return m;
    }

    private Map<String, Object> appealRow(Appeal a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appealId", a.id);
        m.put("orderId", a.order.id);
        m.put("reasonId", a.reasonId);
        m.put("reason", a.reason);
        m.put("message", a.message);
        m.put("appealTime", time(a.time));
        m.put("amount", a.order.pub.amount.doubleValue());
        m.put("totalPrice", total(a.order.pub).doubleValue());
        m.put("state", a.result == null ? 0 : 1);
        m.put("result", a.result);
        return m;
    }

    private Object setCode(Req r, String key) {
        User u = r.user();
        String url = r.param(key);
        if (empty(url)) {
            throw new ApiError(309, "请先上传收款码");
        }
        u.extra.put(key, url);
        return AccountRoutes.otcInfo(u);
    }

    private void tradable(User u) {
        if (Boolean.TRUE.equals(u.extra.get("banned"))) {
            throw new ApiError(310, String.valueOf(u.extra.get("banMessage")));
        }
    }

    private static void checkPassword(User u, String pw) {
        if (u.payPassword == null) {
            throw new ApiError(212, "请先设置交易密码");
        }
        if (!u.payPassword.equals(pw)) {
            throw new ApiError(212, "交易密码错误");
        }
    }

    // ---- shapes ----

    /** A list row (OTCPublishBuyListBean's list item) for an offer, seen by u; o is its order, if any. */
    private Map<String, Object> row(Pub p, Order o, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("orderId", o == null ? 0 : o.id);
        boolean buyer = o != null ? o.buyerId.equals(u.uuid) : p.publisherId.equals(u.uuid) != p.sell;
        m.put("type", buyer ? 1 : 2);
        m.put("state", o != null && o.state >= 3 ? o.state : p.state);
        m.put("price", p.price.doubleValue());
        m.put("amount", p.amount.doubleValue());
        m.put("totalPrice", total(p).doubleValue());
        m.put("expectedExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.expires)));
        m.put("payType", o == null ? p.payType : o.payType);
        m.put("publisher", party(s.store.users.get(p.publisherId)));
        if (o != null) {
            m.put("otherSideInfo", party(s.store.users.get(buyer ? o.sellerId : o.buyerId)));
        }
        return m;
    }

    /** A trading party: the shape of publisher, otherSideInfo, buyer and seller. */
    static Map<String, Object> party(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u == null || u.nickname == null ? "" : u.nickname);
        m.put("phone", u == null || u.phone == null ? "" : u.phone);
        m.put("avatar", u == null ? null : u.icon);
        m.put("level", u == null ? 1 : u.extra.getOrDefault("level", 1));
        m.put("aliCode", u == null ? null : u.extra.get("aliCode"));
        m.put("wxCode", u == null ? null : u.extra.get("wxCode"));
        return m;
    }

    private static BigDecimal total(Pub p) {
        return p.amount.multiply(p.price).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }
}
