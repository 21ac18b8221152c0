package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Mine: the black-drill ledger, the exchange goods and their orders, address book A ({@code car/*}), the piggy
 * bank, the pay password, feedback, the profile and image upload.
 */
public final class MineRoutes {

    public static void register(StubServer s) {
        s.route("user/info/list", r -> Util.page(r.user().ledger, r.intParam("num", 1), r.intParam("size", 15)));
        exchange(s);
        addresses(s);
        piggyBank(s);
        payPassword(s);
        s.route("feedback/fb", r -> {
            User u = r.user();
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(400, "请输入反馈内容");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("phone", r.param("phone"));
            f.put("content", content);
            f.put("time", Util.now());
            u.<List<Object>>state("feedback", ArrayList::new).add(f);
            return null;
        });
        s.route("file/upload-image", r -> {
            r.user();
            byte[] image = r.part("image");
            if (image == null || image.length == 0) {
                throw new ApiError(400, "请选择图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            s.store.files.put(name, image);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageUrl", "http://127.0.0.1:" + s.port() + "/files/" + name);
            return m;
        });
        s.route("user/set-icon", r -> {
            User u = r.user();
            u.icon = required(r, "imageUrl");
            return AccountRoutes.userResult(u);
        });
        s.route("user/set-nickname", r -> {
            User u = r.user();
            u.nickname = required(r, "nickname");
            return AccountRoutes.userResult(u);
        });
    }

    /** Exchange goods bought with black drill: a physical good ships to an address, a virtual one gets a card. */
    private static void exchange(StubServer s) {
        List<JsonObject> goods = Util.seed(s, "goods");
        List<Map<String, Object>> orders = new ArrayList<>();
        s.route("product/list", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject g : goods) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.get("id"));
                m.put("pname", g.get("pname"));
                m.put("image", g.get("image"));
                m.put("price", g.get("price"));
                m.put("status", productStatus(g));
                list.add(m);
            }
            return list;
        });
        s.route("product/info", r -> {
            User u = r.user();
            JsonObject g = good(goods, r.param("pid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.get("id"));
            m.put("pname", g.get("pname"));
            m.put("imageUrl", g.get("image"));
            m.put("price", g.get("price"));
            m.put("type", g.get("type"));
            m.put("stock", g.get("stock"));
            m.put("productStatus", productStatus(g));
            m.put("status", u.spendable().compareTo(g.get("price").getAsBigDecimal()) >= 0 ? 1 : 0);
            return m;
        });
        s.route("car/pinfo", r -> {
            User u = r.user();
            JsonObject g = good(goods, r.param("pid"));
            Map<String, Object> p = new LinkedHashMap<>();
            for (String k : new String[]{"pname", "image", "price", "stock"}) {
                p.put(k, g.get(k));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product", p);
            List<Map<String, Object>> book = book(u);
            Map<String, Object> address = book.isEmpty() ? null : book.get(0);
            for (Map<String, Object> a : book) {
                address = (Integer) a.get("used") == 1 ? a : address;
            }
            m.put("address", address);
            m.put("userBlack", u.spendable());
            return m;
        });
        s.route("order/create", r -> {
            User u = r.user();
            JsonObject g = good(goods, r.param("p_id"));
            AccountRoutes.checkCode(s, r.param("phone"), r.param("code"));
            if (productStatus(g) != 1) {
                throw new ApiError(171, productStatus(g) == 2 ? "即将开始" : "已售完");
            }
            BigDecimal price = g.get("price").getAsBigDecimal();
            if (r.param("price") != null && new BigDecimal(r.param("price").trim()).compareTo(price) != 0) {
                throw new ApiError(172, "商品价格已变化");
            }
            int type = g.get("type").getAsInt();
            Map<String, Object> address = null;
            if (type == 1) {
                for (Map<String, Object> a : book(u)) {
                    address = a.get("id").equals(r.intParam("address_id", 0)) ? a : address;
                }
                if (address == null) {
                    throw new ApiError(173, "请填写收货地址");
                }
            }
            Util.pay(u, price, "兑换商品：" + g.get("pname").getAsString());
            g.addProperty("stock", g.get("stock").getAsInt() - 1);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_num", "DH" + System.currentTimeMillis() + orders.size());
            o.put("uid", u.uuid);
            o.put("p_id", g.get("id").getAsInt());
            o.put("p_name", g.get("pname").getAsString());
            o.put("price", price);
            o.put("address_id", type == 1 ? address.get("id") : 0);
            o.put("create_time", Util.now());
            o.put("type", type);
            // A virtual good is delivered at once as a card number; a physical one waits for shipping.
            o.put("status", type == 2 ? 4 : 0);
            o.put("cyname", type == 2 ? g.get("pname").getAsString() : "");
            o.put("cynumber", type == 2 ? UUID.randomUUID().toString().substring(0, 16).toUpperCase() : "");
            orders.add(o);
            return o;
        });
        s.route("order/orders", r -> {
            User u = r.user();
            boolean done = r.intParam("status", 0) == 4;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (u.uuid.equals(o.get("uid")) && done == ((Integer) o.get("status") == 4)) {
                    list.add(0, o);
                }
            }
            return list;
        });
    }

    private static JsonObject good(List<JsonObject> goods, String id) {
        for (JsonObject g : goods) {
            if (g.get("id").getAsString().equals(id == null ? "" : id.trim())) {
                return g;
            }
        }
        throw new ApiError(404, "商品不存在");
    }

    /** 1 on sale, 2 coming soon, 3 sold out. */
    private static int productStatus(JsonObject g) {
        int st = g.get("productStatus").getAsInt();
        return st == 1 && g.get("stock").getAsInt() <= 0 ? 3 : st;
    }

    /** Address book A: {id, uid, name, phone, address, detailAddress, used}; at most one default. */
    private static void addresses(StubServer s) {
        s.route("car/list_address", r -> listed(book(r.user())));
        s.route("car/add_address", r -> {
            User u = r.user();
            JsonObject b = r.json();
            if (b == null) {
                throw new ApiError(400, "参数错误");
            }
            List<Map<String, Object>> book = book(u);
            int id = b.has("id") ? b.get("id").getAsInt() : 0;
            Map<String, Object> a = null;
            for (Map<String, Object> x : book) {
                a = x.get("id").equals(id) ? x : a;
            }
            if (a == null) {
                if (id != 0) {
                    throw new ApiError(404, "地址不存在");
                }
                a = new LinkedHashMap<>();
                a.put("id", (int) s.store.nextId());
                a.put("uid", u.uuid);
                a.put("used", 0);
                book.add(a);
            }
            for (String k : new String[]{"name", "phone", "address", "detailAddress"}) {
                JsonElement v = b.get(k);
                if (v != null && !v.isJsonNull()) {
                    a.put(k, v.getAsString());
                }
                if (a.get(k) == null || a.get(k).toString().isEmpty()) {
                    throw new ApiError(400, "请填写完整地址信息");
                }
            }
            int used = b.has("used") ? b.get("used").getAsInt() : 0;
            if (used == 1) {
                for (Map<String, Object> x : book) {
                    x.put("used", 0);
                }
            }
            a.put("used", used);
            return listed(book);
        });
        s.route("car/del_address", r -> {
            List<Map<String, Object>> book = book(r.user());
            int aid = r.intParam("aid", 0);
            if (!book.removeIf(a -> a.get("id").equals(aid))) {
                throw new ApiError(404, "地址不存在");
            }
            return listed(book);
        });
    }

    static List<Map<String, Object>> book(User u) {
        return u.state("addressBookA", ArrayList::new);
    }

    /** The book as the app gets it: the default address first, the others in the order they were added. */
    private static List<Map<String, Object>> listed(List<Map<String, Object>> book) {
        List<Map<String, Object>> list = new ArrayList<>(book);
        list.sort((x, y) -> (Integer) y.get("used") - (Integer) x.get("used"));
        return list;
    }

    /** The piggy bank: deposits of black drill into products with a term; principal and profit back at the end. */
    private static void piggyBank(StubServer s) {
        List<JsonObject> products = Util.seed(s, "piggyBankProducts");
        List<Map<String, Object>> deposits = new ArrayList<>();
        s.route("piggy-bank/all-products", r -> products);
        s.route("piggy-bank/save", r -> {
            User u = r.user();
            checkPayPassword(u, r.param("payPassword"));
            JsonObject p = null;
            for (JsonObject x : products) {
                p = x.get("id").getAsString().equals(r.param("productId")) ? x : p;
            }
            if (p == null) {
                throw new ApiError(404, "产品不存在");
            }
            BigDecimal amount = BigDecimal.valueOf(r.doubleParam("amount", 0));
            if (amount.compareTo(p.get("minimumLimit").getAsBigDecimal()) < 0) {
                throw new ApiError(213, "未达到最小金额");
            }
            if (amount.compareTo(p.get("remainingAmount").getAsBigDecimal()) > 0) {
                throw new ApiError(214, "超出最大投资金额");
            }
            Util.pay(u, amount, "存入储蓄罐：" + p.get("name").getAsString());
            p.addProperty("remainingAmount", p.get("remainingAmount").getAsBigDecimal().subtract(amount));
            u.extra.put("saveDay", Util.today());
            int rate = p.get("expectedAnnualizedRate").getAsInt();
            int term = p.get("term").getAsInt();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", deposits.size() + 1);
            d.put("uid", u.uuid);
            d.put("productId", p.get("id").getAsInt());
            d.put("piggyBankProductName", p.get("name").getAsString());
            d.put("blackDrill", amount);
            d.put("valueDate", LocalDate.now().toString());
            d.put("settlementDate", LocalDate.now().plusMonths(term).toString());
            d.put("expectedAnnualizedRate", rate);
            d.put("expectedProfit", amount.multiply(BigDecimal.valueOf(rate * term))
                    .divide(BigDecimal.valueOf(1200), 2, RoundingMode.DOWN));
            d.put("actualProfit", BigDecimal.ZERO);
            d.put("state", 1);
            deposits.add(d);
            // The same record under the user too, where a test can let its term pass.
            u.<List<Object>>state("deposits", ArrayList::new).add(d);
            return d;
        });
        s.route("piggy-bank/piggy-bank-page", r -> {
            User u = r.user();
            int state = r.intParam("state", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : deposits) {
                if (u.uuid.equals(d.get("uid")) && (Integer) d.get("state") == state) {
                    list.add(d);
                }
            }
            Collections.reverse(list);
            return Util.page(list, r.intParam("pageNum", 1), r.intParam("pageSize", 15));
        });
        s.route("piggy-bank/advance-withdraw", r -> {
            User u = r.user();
            int id = r.intParam("piggyBankId", 0);
            if (id < 1 || id > deposits.size() || !u.uuid.equals(deposits.get(id - 1).get("uid"))) {
                throw new ApiError(404, "存储记录不存在");
            }
            checkPayPassword(u, r.param("payPassword"));
            Map<String, Object> d = deposits.get(id - 1);
            if ((Integer) d.get("state") != 1) {
                throw new ApiError(215, "该存储已取出");
            }
            // Taken out before the settlement date, a deposit earns nothing.
            boolean due = !LocalDate.now().isBefore(LocalDate.parse((String) d.get("settlementDate")));
            BigDecimal profit = due ? (BigDecimal) d.get("expectedProfit") : BigDecimal.ZERO;
            d.put("actualProfit", profit);
            d.put("state", 2);
            Util.earn(u, ((BigDecimal) d.get("blackDrill")).add(profit), "储蓄罐取出：" + d.get("piggyBankProductName"));
            return d;
        });
    }

    /** The pay password: set once, reset by SMS code and ticket; checked by deposits, withdrawals and OTC sells. */
    private static void payPassword(StubServer s) {
        s.route("user/has-pay-password", r -> r.user().payPassword != null);
        s.route("user/set-pay-password", r -> {
            User u = r.user();
            if (u.payPassword != null) {
                throw new ApiError(211, "已设置支付密码");
            }
            u.payPassword = sixDigits(r.param("payPassword"));
            return null;
        });
        s.route("user/send-code", r -> {
            AccountRoutes.sendCode(s, r.user().phone);
            return null;
        });
        s.route("user/code-to-ticket", r -> {
            User u = r.user();
            AccountRoutes.checkCode(s, u.phone, r.param("code"));
            String ticket = UUID.randomUUID().toString().replace("-", "");
            u.extra.put("payTicket", ticket);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ticket", ticket);
            return m;
        });
        s.route("user/forget-pay-password/reset", r -> {
            User u = r.user();
            String ticket = r.param("ticket");
            if (ticket == null || !ticket.equals(u.extra.get("payTicket"))) {
                throw new ApiError(216, "验证已过期，请重新获取验证码");
            }
            u.payPassword = sixDigits(r.param("newPayPassword"));
            u.extra.remove("payTicket");
            return null;
        });
    }

    /** 211 when no pay password is set, 212 when it does not match. */
    public static void checkPayPassword(User u, String password) {
        if (u.payPassword == null) {
            throw new ApiError(211, "请先设置支付密码");
        }
        if (!u.payPassword.equals(password)) {
            throw new ApiError(212, "支付密码错误");
        }
    }

    private static String sixDigits(String p) {
        if (p == null || !p.matches("\\d{6}")) {
            throw new ApiError(400, "请输入6位数字密码");
        }
        return p;
    }

    private static String required(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, "参数不能为空: " + name);
        }
        return v.trim();
    }
}
