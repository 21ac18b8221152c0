package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import static stubserver.Util.empty;
import static stubserver.Util.page;
import static stubserver.Util.str;
import static stubserver.Util.time;

/**
 * The mall: category tree, banners, goods with specs and parameters, cart, order quotes and orders,
 * payment order strings, logistics, refunds and the mall's own address book ({@code shop/address/*}).
 * Order splits (one per goods) carry tradeState 1 unpaid, 2 paid, 5 shipped, 6 received, 7/8 refund
 * asked (goods not received / received), 12 cancelled. Payment calls only hand out the strings the
 * SDKs take; the tests move an order on with {@link #markPaid} and {@link #markShipped}.
 * Seeded from the data file's "mall" key.
 */
public final class MallRoutes {
    private static MallRoutes current;
    private final StubServer s;
    private final JsonObject cfg;
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<Line> cart = new ArrayList<>();
    private final Map<String, Quote> quotes = new HashMap<>();
    private final Map<Integer, Split> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();

    static final class Goods {
        int id, sales;
        JsonObject src;
        /** The ids and names of its category and the categories above it. */
        final List<Integer> path = new ArrayList<>();
        String names = "";
        final List<Spec> specs = new ArrayList<>();
    }

    static final class Spec {
        int specId, stock;
        BigDecimal price;
        JsonObject src;
    }

    static final class Line {
        String id, uid;
        Goods g;
        Spec sp;
        int qty;
    }

    static final class Quote {
        final List<Line> lines = new ArrayList<>();
        boolean buyNow;
        Integer addressId;
    }

    static final class Split {
        int oid, state = 1;
        String orderNo, splitNo, uid, mark, expName, expNo;
        List<Line> lines;
        Map<String, Object> address, refund;
        BigDecimal goodsFee, shipFee;
        int awardHz;
        long created, cutoff;
        final List<Map<String, Object>> trace = new ArrayList<>();
    }

    private MallRoutes(StubServer s) {
        this.s = s;
        this.cfg = s.data.has("mall") ? s.data.getAsJsonObject("mall") : new JsonObject();
        Map<Integer, List<Integer>> paths = new HashMap<>();
        Map<Integer, String> names = new HashMap<>();
        walk(arr("categories"), new ArrayList<>(), paths, names);
        for (JsonElement e : arr("goods")) {
            Goods g = new Goods();
            g.src = e.getAsJsonObject().deepCopy();
            g.id = g.src.get("id").getAsInt();
            g.sales = g.src.has("virtualSeles") ? g.src.get("virtualSeles").getAsInt() : 0;
            int cid = g.src.get("cid").getAsInt();
            g.path.addAll(paths.getOrDefault(cid, new ArrayList<>()));
            for (int id : g.path) {
                g.names += names.get(id) + " ";
            }
            for (JsonElement se : g.src.getAsJsonArray("specs")) {
                Spec sp = new Spec();
                sp.src = se.getAsJsonObject();
                sp.specId = sp.src.get("specId").getAsInt();
                sp.stock = sp.src.get("stock").getAsInt();
                sp.price = sp.src.get("price").getAsBigDecimal();
                g.specs.add(sp);
            }
            goods.put(g.id, g);
        }
    }

    private static void walk(JsonArray level, List<Integer> above, Map<Integer, List<Integer>> paths, Map<Integer, String> names) {
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            List<Integer> path = new ArrayList<>(above);
            path.add(0, c.get("id").getAsInt());
            paths.put(path.get(0), path);
            names.put(path.get(0), str(c, "name"));
            if (c.has("categoryList")) {
                walk(c.getAsJsonArray("categoryList"), path, paths, names);
            }
        }
    }

    public static void register(StubServer s) {
        MallRoutes m = current = new MallRoutes(s);
        s.route("shop/category/list", r -> m.arr("categories"));
        s.route("shop/navigation/list", r -> {
            int fcid = r.intParam("f_cid", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : m.arr("banners")) {
                if (fcid == 0 || e.getAsJsonObject().get("f_cid").getAsInt() == fcid) {
                    out.add(e);
                }
            }
            return out;
        });
        s.route("shop/goods/featured", r -> m.featured(r));
        s.route("shop/search/names", r -> m.search(r));
        s.route("shop/goodsInfo/good-info", r -> m.info(m.goods(r.intParam("goodId", 0))));
        s.route("shop/cart/add", r -> m.cartAdd(r));
        s.route("shop/cart/query", r -> {
            List<Object> rows = new ArrayList<>();
            for (Line l : m.lines(r.user().uuid)) {
                Map<String, Object> row = m.line(l);
                row.put("id", l.id);
                row.put("uid", l.uid);
                rows.add(row);
            }
            if (rows.isEmpty()) {
                throw new ApiError(40001, "购物车为空");
            }
            return rows;
        });
        s.route("shop/cart/customize", r -> {
            Line l = m.cartLine(r.user(), r.param("cartId"));
            l.qty = m.checkQty(l.sp, r.intParam("num", 0));
            return null;
        });
        s.route("shop/cart/delete-multiple", r -> {
            User u = r.user();
            if (r.params("cartIds").isEmpty()) {
                throw new ApiError(401, "请选择删除的商品");
            }
            m.cart.removeIf(l -> l.uid.equals(u.uuid) && r.params("cartIds").contains(l.id));
            return null;
        });
        s.route("shop/order/order-cart", r -> m.quoteCart(r));
        s.route("shop/order/buy-now", r -> m.quoteNow(r));
        s.route("shop/order/ship-order", r -> {
            User u = r.user();
            Quote q = m.quote(u);
            Integer id = m.bodyAddressId(r);
            if (id != null && m.address(u, id) != null) {
                q.addressId = id;
            }
            return m.preview(u, q, m.marks(r));
        });
        s.route("shop/order/create", r -> m.create(r));
        s.route("shop/pay/alipay", r -> m.pay(r, true));
        s.route("shop/pay/wxpay-app", r -> m.pay(r, false));
        s.route("shop/order/query", r -> m.orderList(r));
        s.route("shop/order/query-detail", r -> m.detail(m.order(r.user(), r.intParam("oid", 0))));
        s.route("shop/order/cancle", r -> {
            Split o = m.order(r.user(), r.intParam("oid", 0));
            if (o.state != 1) {
                throw new ApiError(402, "只有待付款的订单可以取消");
            }
            m.cancel(o);
            return null;
        });
        s.route("shop/order/receive", r -> {
            User u = r.user();
            Split o = m.order(u, r.intParam("oid", 0));
            if (o.state != 5 && o.state != 13) {
                throw new ApiError(402, "订单未发货");
            }
            o.state = 6;
            o.trace.add(0, m.step("已签收，感谢使用"));
            if (o.awardHz > 0) {
                BigDecimal award = BigDecimal.valueOf(o.awardHz);
                u.addBalance(award);
                u.record("商城购物赠送黑钻", award);
            }
            return null;
        });
        s.route("shop/refund/submit", r -> m.refund(r));
        s.route("shop/kdwl/query", r -> {
            Split o = m.order(r.user(), r.intParam("oid", 0));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("expName", o.expName == null ? "" : o.expName);
            res.put("number", o.expNo == null ? "" : o.expNo);
            res.put("list", o.trace);
            return res;
        });
        s.route("shop/address/list_address", r -> m.addresses(r.user()));
        s.route("shop/address/edit", r -> m.editAddress(r));
        s.route("shop/address/del_address", r -> {
            User u = r.user();
            Map<String, Object> a = m.address(u, r.intParam("id", 0));
            if (a == null) {
                throw new ApiError(404, "地址不存在");
            }
            m.addresses(u).remove(a);
            return withDefault(m.addresses(u));
        });
        s.route("shop/address/list", r -> m.arr("regions"));
    }

    /** Test hook: pays an unpaid order, by order number or split number (the SDKs can't pay here). */
    public static boolean markPaid(String orderNo) {
        return move(orderNo, 1, 2, o -> {
            o.trace.add(0, current.step("订单已支付，等待商家发货"));
            for (Line l : o.lines) {
                l.g.sales += l.qty;
            }
        });
    }

    /** Test hook: ships a paid order, giving it a courier and a tracking number. */
    public static boolean markShipped(String orderNo) {
        return move(orderNo, 2, 5, o -> {
            JsonObject exp = current.cfg.has("express") ? current.cfg.getAsJsonObject("express") : new JsonObject();
            o.expName = exp.has("name") ? str(exp, "name") : "快递";
            o.expNo = (exp.has("prefix") ? str(exp, "prefix") : "") + (700000000L + o.oid);
            o.trace.add(0, current.step("商家已发货，快递单号" + o.expNo));
            o.trace.add(0, current.step("快件已揽收，正在发往目的地"));
        });
    }

    private static boolean move(String orderNo, int from, int to, Consumer<Split> then) {
        boolean moved = false;
        synchronized (current.s.store) {
            for (Split o : current.orders.values()) {
                if ((orderNo.equals(o.orderNo) || orderNo.equals(o.splitNo)) && o.state == from) {
                    o.state = to;
                    then.accept(o);
                    moved = true;
                }
            }
        }
        return moved;
    }

    // ---- catalogue ----

    private JsonArray arr(String key) {
        return cfg.has(key) ? cfg.getAsJsonArray(key) : new JsonArray();
    }

    private Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) {
            throw new ApiError(404, "商品不存在");
        }
        return g;
    }

    private static BigDecimal minPrice(Goods g) {
        BigDecimal min = null;
        for (Spec sp : g.specs) {
            min = min == null || sp.price.compareTo(min) < 0 ? sp.price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    private static String priceInterval(Goods g) {
        BigDecimal min = minPrice(g), max = min;
        for (Spec sp : g.specs) {
            max = sp.price.compareTo(max) > 0 ? sp.price : max;
        }
        String a = min.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return max.compareTo(min) == 0 ? a : a + "-" + max.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A goods card of the featured and search lists. */
    private Map<String, Object> card(Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("goodsName", str(g.src, "goodsName"));
        m.put("defaultImage", str(g.src, "defaultImage"));
        m.put("priceInterval", priceInterval(g));
        m.put("price", minPrice(g).doubleValue());
        m.put("virtualSeles", g.sales);
        m.put("awardMinHz", g.src.get("awardMinHz").getAsInt());
        m.put("isFreeShipping", g.src.get("isFreeShipping").getAsInt());
        return m;
    }

    private Object featured(Req r) {
        int cid = r.intParam("cid", 0);
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (cid == 0 || g.path.contains(cid)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparing((Goods g) -> !g.src.has("featured") || !g.src.get("featured").getAsBoolean())
                .thenComparing(g -> -g.sales));
        List<Object> out = new ArrayList<>();
        for (Goods g : list.subList(0, Math.min(list.size(), Math.max(0, r.intParam("num", 6))))) {
            out.add(card(g));
        }
        return out;
    }

    /** type: 1 overall, 2 price high to low, 3 price low to high, 4 sales high to low, 5 sales low to high. */
    private Object search(Req r) {
        String name = r.param("name") == null ? "" : r.param("name").trim().toLowerCase();
        int cid = r.intParam("cid", 0), fcid = r.intParam("f_cid", 0);
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            String text = (str(g.src, "goodsName") + " " + g.names).toLowerCase();
            if ((cid == 0 || g.path.contains(cid)) && (fcid == 0 || g.path.contains(fcid))
                    && (name.isEmpty() || text.contains(name))) {
                list.add(g);
            }
        }
        switch (r.intParam("type", 1)) {
            case 2: list.sort((a, b) -> minPrice(b).compareTo(minPrice(a))); break;
            case 3: list.sort((a, b) -> minPrice(a).compareTo(minPrice(b))); break;
            case 4: list.sort((a, b) -> b.sales - a.sales); break;
            case 5: list.sort((a, b) -> a.sales - b.sales); break;
            default: break;
        }
        List<Object> cards = new ArrayList<>();
        for (Goods g : list) {
            cards.add(card(g));
        }
        return page(cards, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
    }

    private Object info(Goods g) {
        Map<String, Object> m = card(g);
        m.put("shipFee", g.src.get("shipFee").getAsDouble());
        m.put("description", g.src.get("description"));
        List<Object> images = new ArrayList<>();
        for (JsonElement e : g.src.getAsJsonArray("goodsImage")) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("imageUrl", e.getAsString());
            images.add(i);
        }
        m.put("goodsImage", images);
        List<Object> specs = new ArrayList<>();
        for (Spec sp : g.specs) {
            JsonObject o = sp.src.deepCopy();
            o.addProperty("goodsId", g.id);
            o.addProperty("stock", sp.stock);
            specs.add(o);
        }
        m.put("goodsSpec", specs);
        m.put("goodsTaobaoProp", g.src.get("goodsTaobaoProp"));
        return m;
    }

    // ---- cart ----

    private List<Line> lines(String uid) {
        List<Line> out = new ArrayList<>();
        for (Line l : cart) {
            if (l.uid.equals(uid)) {
                out.add(l);
            }
        }
        return out;
    }

    private Line cartLine(User u, String id) {
        for (Line l : cart) {
            if (l.uid.equals(u.uuid) && l.id.equals(id)) {
                return l;
            }
        }
        throw new ApiError(404, "购物车商品不存在");
    }

    private Spec spec(Goods g, int specId) {
        for (Spec sp : g.specs) {
            if (sp.specId == specId) {
                return sp;
            }
        }
        throw new ApiError(404, "请选择商品");
    }

    private int checkQty(Spec sp, int qty) {
        if (qty < 1) {
            throw new ApiError(403, "不可少于一件");
        }
        if (qty > sp.stock) {
            throw new ApiError(403, "库存不足");
        }
        return qty;
    }

    private Object cartAdd(Req r) {
        User u = r.user();
        Goods g = goods(r.intParam("goodid", 0));
        Spec sp = spec(g, r.intParam("specId", 0));
        int num = r.intParam("num", 0);
        checkQty(sp, num);
        for (Line l : lines(u.uuid)) {
            if (l.sp == sp) {
                l.qty = checkQty(sp, l.qty + num);
                return null;
            }
        }
        Line l = new Line();
        l.id = String.valueOf(s.store.nextId());
        l.uid = u.uuid;
        l.g = g;
        l.sp = sp;
        l.qty = num;
        cart.add(l);
        return null;
    }

    /** A goods line: the shape of cart rows, quote goodsList items and order goodBuyVoList items. */
    private Map<String, Object> line(Line l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsId", l.g.id);
        m.put("specId", l.sp.specId);
        m.put("goodName", str(l.g.src, "goodsName"));
        m.put("image", str(l.g.src, "defaultImage"));
        String spec = str(l.sp.src, "spec1Name") + ":" + str(l.sp.src, "spec1");
        if (!empty(str(l.sp.src, "spec2"))) {
            spec += " " + str(l.sp.src, "spec2Name") + ":" + str(l.sp.src, "spec2");
        }
        m.put("specName", spec);
        m.put("price", l.sp.price.doubleValue());
        m.put("quantity", l.qty);
        return m;
    }

    // ---- quotes and orders ----

    private Object quoteCart(Req r) {
        User u = r.user();
        Quote q = new Quote();
        for (String id : r.params("cartIds")) {
            Line c = cartLine(u, id);
            Line l = new Line();
            l.id = c.id;
            l.g = c.g;
            l.sp = c.sp;
            l.qty = c.qty;
            q.lines.add(l);
        }
        if (q.lines.isEmpty()) {
            throw new ApiError(401, "请选择商品");
        }
        quotes.put(u.uuid, q);
        return preview(u, q, null);
    }

    private Object quoteNow(Req r) {
        User u = r.user();
        Line l = new Line();
        l.g = goods(r.intParam("goodid", 0));
        l.sp = spec(l.g, r.intParam("specId", 0));
        l.qty = checkQty(l.sp, r.intParam("num", 0));
        Quote q = new Quote();
        q.buyNow = true;
        q.lines.add(l);
        quotes.put(u.uuid, q);
        return preview(u, q, null);
    }

    private Quote quote(User u) {
        Quote q = quotes.get(u.uuid);
        if (q == null) {
            throw new ApiError(404, "订单已失效，请重新下单");
        }
        return q;
    }

    /** The lines of a quote grouped by goods, one order split each. */
    private static List<List<Line>> splits(Quote q) {
        Map<Integer, List<Line>> by = new LinkedHashMap<>();
        for (Line l : q.lines) {
            by.computeIfAbsent(l.g.id, k -> new ArrayList<>()).add(l);
        }
        return new ArrayList<>(by.values());
    }

    /** Freight of a split: free-shipping goods cost nothing, remote provinces add a surcharge. */
    private BigDecimal freight(Goods g, Map<String, Object> address) {
        if (g.src.get("isFreeShipping").getAsInt() == 1) {
            return BigDecimal.ZERO;
        }
        BigDecimal fee = g.src.get("shipFee").getAsBigDecimal();
        if (address != null && cfg.has("remoteProvinces")) {
            for (JsonElement e : cfg.getAsJsonArray("remoteProvinces")) {
                if (e.getAsInt() == ((Number) address.get("provinceId")).intValue()) {
                    fee = fee.add(cfg.get("remoteFee").getAsBigDecimal());
                }
            }
        }
        return fee;
    }

    private Map<String, Object> quoteAddress(User u, Quote q) {
        Map<String, Object> a = q.addressId == null ? null : address(u, q.addressId);
        if (a == null) {
            for (Map<String, Object> x : addresses(u)) {
                if ((Integer) x.get("isDefault") == 1) {
                    a = x;
                }
            }
        }
        return a;
    }

    /** ShoppingOrderBean's result: the quote with freight for its address (the picked or the default one). */
    private Map<String, Object> preview(User u, Quote q, List<String> marks) {
        Map<String, Object> a = quoteAddress(u, q);
        BigDecimal total = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        List<List<Line>> splits = splits(q);
        for (int i = 0; i < splits.size(); i++) {
            Split sp = split(splits.get(i), a);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsList", lineMaps(sp.lines));
            m.put("isFreeShip", sp.shipFee.signum() == 0 ? 1 : 0);
            m.put("shipFee", sp.shipFee.doubleValue());
            m.put("singleTotalPrice", sp.goodsFee.add(sp.shipFee).doubleValue());
            m.put("singleTotalQuantity", quantity(sp.lines));
            m.put("awardHz", sp.awardHz);
            m.put("mark", marks != null && i < marks.size() && marks.get(i) != null ? marks.get(i) : "");
            list.add(m);
            total = total.add(sp.goodsFee).add(sp.shipFee);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPrice", total.doubleValue());
        m.put("buyNow", q.buyNow ? 1 : 0);
        m.put("address", a == null ? null : new LinkedHashMap<>(a));
        m.put("orderSingleVOList", list);
        return m;
    }

    /** An unsaved split of the given lines: goods fee, freight and award. */
    private Split split(List<Line> lines, Map<String, Object> address) {
        Split sp = new Split();
        sp.lines = lines;
        sp.goodsFee = BigDecimal.ZERO;
        for (Line l : lines) {
            sp.goodsFee = sp.goodsFee.add(l.sp.price.multiply(BigDecimal.valueOf(l.qty)));
            sp.awardHz += l.g.src.get("awardMinHz").getAsInt() * l.qty;
        }
        sp.shipFee = freight(lines.get(0).g, address);
        return sp;
    }

    private static int quantity(List<Line> lines) {
        int n = 0;
        for (Line l : lines) {
            n += l.qty;
        }
        return n;
    }

    private List<Object> lineMaps(List<Line> lines) {
        List<Object> out = new ArrayList<>();
        for (Line l : lines) {
            out.add(line(l));
        }
        return out;
    }

    private Integer bodyAddressId(Req r) {
        JsonObject vo = r.json() == null ? null : r.json().getAsJsonObject("orderResultVo");
        JsonObject a = vo == null || !vo.has("address") || !vo.get("address").isJsonObject() ? null : vo.getAsJsonObject("address");
        return a == null || !a.has("id") ? null : a.get("id").getAsInt();
    }

    private List<String> marks(Req r) {
        List<String> out = new ArrayList<>();
        JsonObject vo = r.json() == null ? null : r.json().getAsJsonObject("orderResultVo");
        if (vo != null && vo.has("orderSingleVOList")) {
            for (JsonElement e : vo.getAsJsonArray("orderSingleVOList")) {
                out.add(str(e.getAsJsonObject(), "mark"));
            }
        }
        return out;
    }

    /** Creates the splits of the user's quote for the address in the body; answers the order number. */
    private Object create(Req r) {
        User u = r.user();
        Quote q = quote(u);
        Integer id = bodyAddressId(r);
        Map<String, Object> a = id == null ? null : address(u, id);
        if (a == null) {
            throw new ApiError(405, "请选择地址");
        }
        for (Line l : q.lines) {
            if (l.qty > l.sp.stock) {
                throw new ApiError(403, str(l.g.src, "goodsName") + " 库存不足");
            }
        }
        List<String> marks = marks(r);
        long now = System.currentTimeMillis();
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + s.store.nextId();
        List<List<Line>> splits = splits(q);
        for (int i = 0; i < splits.size(); i++) {
            Split o = split(splits.get(i), a);
            o.oid = (int) s.store.nextId();
            o.orderNo = orderNo;
            o.splitNo = orderNo + String.format("%02d", i + 1);
            o.uid = u.uuid;
            o.mark = i < marks.size() && marks.get(i) != null ? marks.get(i) : "";
            o.address = new LinkedHashMap<>(a);
            o.created = now;
            o.cutoff = now + 60_000L * (cfg.has("payMinutes") ? cfg.get("payMinutes").getAsInt() : 30);
            for (Line l : o.lines) {
                l.sp.stock -= l.qty;
            }
            orders.put(o.oid, o);
        }
        for (Line l : q.lines) {
            cart.removeIf(c -> c.id.equals(l.id));
        }
        quotes.remove(u.uuid);
        return orderNo;
    }

    private void cancel(Split o) {
        o.state = 12;
        for (Line l : o.lines) {
            l.sp.stock += l.qty;
        }
    }

    /** Unpaid orders past their deadline are cancelled, as the order screen warns. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Split o : orders.values()) {
            if (o.state == 1 && now > o.cutoff) {
                cancel(o);
            }
        }
    }

    private Split order(User u, int oid) {
        expire();
        Split o = orders.get(oid);
        if (o == null || !o.uid.equals(u.uuid)) {
            throw new ApiError(404, "订单不存在");
        }
        return o;
    }

    /** The Alipay order string or the WeChat prepay parameters; the order stays unpaid. */
    private Object pay(Req r, boolean ali) throws Exception {
        User u = r.user();
        expire();
        String no = r.param("orderNo");
        BigDecimal total = BigDecimal.ZERO;
        boolean found = false;
        for (Split o : orders.values()) {
            if (o.uid.equals(u.uuid) && (o.orderNo.equals(no) || o.splitNo.equals(no))) {
                found = true;
                if (o.state == 1) {
                    total = total.add(o.goodsFee).add(o.shipFee);
                }
            }
        }
        if (!found) {
            throw new ApiError(404, "订单不存在");
        }
        if (total.signum() == 0) {
            throw new ApiError(406, "订单已支付或已取消");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> res = new LinkedHashMap<>();
        if (ali) {
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + total.setScale(2, RoundingMode.HALF_UP).toPlainString()
                    + "\",\"subject\":\"" + r.param("subject") + "\",\"body\":\"" + r.param("body")
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // sign is a random nonce rather than the RSA2 signature Alipay verifies over these
            // parameters, and app_id is fixed, so the string only has the shape of a real Alipay
            // order string.
            res.put("signInfo", "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(time(System.currentTimeMillis()), "UTF-8") + "&version=1.0&sign=" + nonce);
        } else {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("partnerid", "1900000000");
            p.put("prepayid", "wx" + no);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // sign is the nonce in upper case, not the MD5 or HMAC-SHA256 signature over these
            // parameters that WeChat Pay checks, and appid and partnerid are fixed values.
            p.put("sign", nonce.toUpperCase());
            res.put("requestParam", p);
        }
        return res;
    }

    private static final int[][] TABS = {{}, {1}, {2, 5, 13}, {7, 8, 9, 10, 11}};

    private Object orderList(Req r) {
        User u = r.user();
        expire();
        int status = r.intParam("status", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Split o : orders.values()) {
            boolean in = status <= 0 || status >= TABS.length;
            for (int st : in ? new int[0] : TABS[status]) {
                in |= st == o.state;
            }
            if (o.uid.equals(u.uuid) && in) {
                Map<String, Object> m = splitMap(o);
                m.put("id", o.oid);
                m.put("goodsCount", quantity(o.lines));
                m.put("totalFee", o.goodsFee.add(o.shipFee).doubleValue());
                rows.add(m);
            }
        }
        // Newest order first, its splits in their own order.
        rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("orderNo")).reversed());
        return page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
    }

    private Map<String, Object> splitMap(Split o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oid", o.oid);
        m.put("tradeState", o.state);
        m.put("orderNo", o.orderNo);
        m.put("orderSplitNo", o.splitNo);
        m.put("singleTotalPrice", o.goodsFee.add(o.shipFee).doubleValue());
        m.put("singleTotalQuantity", quantity(o.lines));
        m.put("isFreeShip", o.shipFee.signum() == 0 ? 1 : 0);
        m.put("shipFee", o.shipFee.doubleValue());
        m.put("awardHz", o.awardHz);
        m.put("mark", o.mark);
        m.put("createTime", time(o.created));
        m.put("cutoffTime", time(o.cutoff));
        m.put("goodBuyVoList", lineMaps(o.lines));
        return m;
    }

    private Object detail(Split o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderSingleBuyVO", splitMap(o));
        m.put("addressVo", o.address);
        m.put("refund", o.refund);
        return m;
    }

    private Object refund(Req r) {
        User u = r.user();
        JsonObject b = r.json();
        Split o = order(u, b == null || !b.has("orderId") ? 0 : b.get("orderId").getAsInt());
        if (o.state != 2 && o.state != 5 && o.state != 6 && o.state != 13) {
            throw new ApiError(402, "该订单不能申请退款");
        }
        if (empty(str(b, "tradeState")) || empty(str(b, "reason"))) {
            throw new ApiError(407, "请选择货物状态和退款原因");
        }
        o.state = str(b, "tradeState").startsWith("1") ? 7 : 8;
        o.refund = new LinkedHashMap<>();
        o.refund.put("orderId", o.oid);
        o.refund.put("tradeState", str(b, "tradeState"));
        o.refund.put("reason", str(b, "reason"));
        o.refund.put("detail", str(b, "detail"));
        o.refund.put("time", time(System.currentTimeMillis()));
        return null;
    }

    private Map<String, Object> step(String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("time", time(System.currentTimeMillis()));
        return m;
    }

    // ---- address book ----

    private List<Map<String, Object>> addresses(User u) {
        return addresses.computeIfAbsent(u.uuid, k -> new ArrayList<>());
    }

    private Map<String, Object> address(User u, int id) {
        for (Map<String, Object> a : addresses(u)) {
            if ((Integer) a.get("id") == id) {
                return a;
            }
        }
        return null;
    }

    private Object editAddress(Req r) {
        User u = r.user();
        JsonObject b = r.json();
        if (b == null) {
            throw new ApiError(400, "参数错误");
        }
        for (String k : new String[]{"receiver", "telephone", "address", "detail"}) {
            if (empty(str(b, k))) {
                throw new ApiError(408, "请完善收货信息");
            }
        }
        int id = b.has("id") ? b.get("id").getAsInt() : 0;
        Map<String, Object> a = id == 0 ? null : address(u, id);
        if (id != 0 && a == null) {
            throw new ApiError(404, "地址不存在");
        }
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("id", (int) s.store.nextId());
            a.put("uid", u.uuid);
            addresses(u).add(a);
        }
        for (String k : new String[]{"receiver", "telephone", "address", "detail"}) {
            a.put(k, str(b, k));
        }
        for (String k : new String[]{"provinceId", "cityId", "areaId", "isDefault"}) {
            a.put(k, b.has(k) ? b.get(k).getAsInt() : 0);
        }
        if ((Integer) a.get("isDefault") == 1) {
            for (Map<String, Object> x : addresses(u)) {
                x.put("isDefault", x == a ? 1 : 0);
            }
        }
        return withDefault(addresses(u));
    }

    /** Keeps one default address while there is any: the first one when none is marked. */
    private static List<Map<String, Object>> withDefault(List<Map<String, Object>> list) {
        boolean any = false;
        for (Map<String, Object> x : list) {
            any |= (Integer) x.get("isDefault") == 1;
        }
        if (!any && !list.isEmpty()) {
            list.get(0).put("isDefault", 1);
        }
        return list;
    }
}
