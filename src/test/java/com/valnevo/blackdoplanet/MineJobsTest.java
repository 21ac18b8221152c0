/*
 * Drives each screen reached from the Mine tab end to end under Robolectric, checking both what
 * the screens show and what the server's record of the user holds afterwards. Every test starts
 * with openMine, which logs in a fresh phone number, launches from the splash screen to the home
 * page and selects the Mine tab, leaving home, mine and user set for the rest of the test.
 * Navigation goes through small helpers: entry taps a Mine tab item, click and tap press views,
 * and next takes the activity a screen started, while ctl builds one with a controller so it can
 * be stopped and restarted. Tests seed or read server state through the user's fields and its
 * state lists, such as the address book and deposits.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.home.HM1500LoanListActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1600CreditCardActivity;
import com.valnevo.blackdoplanet.viewController.home.HM1700MoneyCashActivity;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;
import com.valnevo.blackdoplanet.viewController.mine.*;
import com.valnevo.blackdoplanet.viewController.mine.MN4210Goods.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;

import stubserver.User;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine jobs, each from the launcher and the Mine tab, against the backend stand-in. */
public class MineJobsTest extends AppTest {
    private HomePageActivity home;
    private MN4000MineFragment mine;
    /**
     * The server's record for the phone that openMine logged in; tests change its balance, frozen
     * amount and password directly and read them back after a screen acts.
     */
    private User user;

    /** A new user, logged in, on the Mine tab of the main screen that the launcher opens. */
    private void openMine() {
        // Eleven digits: the prefix plus the microsecond clock reduced below ten million and
        // zero-padded to seven, so a clock value of 42 gives the prefix followed by 0000042, which
        // keeps each test on a user of its own.
        String phone = "1391" + String.format("%07d", System.nanoTime() / 1000 % 10_000_000);
        logIn(phone);
        user = server.store.byPhone(phone);
        // The splash screen runs its full setup and then hands off to the home page, which is
        // taken as the host of the Mine fragment.
        home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomePageActivity.class);
        settle();
        tap(home, R.id.find_layout);
        // The loop that follows pops every intent the home page has queued so far, so the next
        // started intent a test reads comes from its own taps on the Mine tab.
        settle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        mine = page(home, MN4000MineFragment.class);
    }

    /**
     * Clicks an item in the Mine fragment's own view and returns the screen that click started,
     * hosted by the home page.
     */
    private <T extends Activity> T entry(int id, Class<T> cls) {
        mine.fragmentView.findViewById(id).performClick();
        return next(home, cls);
    }

    /**
     * Settles after taking the new screen so its first loads have run before the test reads it.
     */
    private static <T extends Activity> T click(Activity from, int id, Class<T> cls) {
        tap(from, id);
        T a = next(from, cls);
        settle();
        return a;
    }

    private static void tap(Activity a, int id) {
        view(a, id).performClick();
    }

    /**
     * Pops the next started intent, so calling it twice reads two different starts.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Collects texts from the whole window, dialogs aside, so a test can check for a label without
     * knowing its view id.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Lets time pass on the main looper (delayed screens) until the activity starts another. */
    private static void waitStarted(Activity a) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Peeks rather than pops, leaving the intent in place for next() to take; each poll
            // moves the main looper on by 200 ms.
            return shadowOf(a).peekNextStartedActivity() != null;
        });
    }

    /**
     * Looks a view up by its resource name, for ids that tests build from strings such as the
     * digit keys of the code pad.
     */
    private static View byName(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static void tapRow(ListView lv, int position) {
        // Builds a fresh row view from the adapter and passes the position as the row id too,
        // since the list may not have laid out its rows.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(FragmentActivity host, Class<F> cls) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (F) f;
        }
        // No fragment of that type is attached to the host, so the test fails naming the class.
        throw new AssertionError(cls);
    }

    /**
     * Waits for the tab's list to fill, then opens the saving in its first row.
     */
    private static MN4611MyStorageDetailActivity saving(MN4600MyStorageActivity host, Class<? extends Fragment> tab) {
        ListView lv = page(host, tab).getView().findViewById(R.id.lv_order);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        tapRow(lv, 0);
        return next(host, MN4611MyStorageDetailActivity.class);
    }

    /** The grid of the exchange centre, laid out; opens the good with that id. */
    private static MN4210GoodsInfoActivity goods(MN4200MyDrillActivity centre, int id) {
        RecyclerView grid = view(centre, R.id.rc_exchange);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        // An exact 6000 by 6000 size makes the grid lay out all five cards, since a view holder is
        // only found for a position that has been laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY);
        grid.measure(spec, spec);
        grid.layout(0, 0, 6000, 6000);
        // Good ids 1 to 5 sit at adapter positions 0 to 4, so id 1 is the first card.
        grid.findViewHolderForAdapterPosition(id - 1).itemView.findViewById(R.id.rl_good).performClick();
        MN4210GoodsInfoActivity info = next(centre, MN4210GoodsInfoActivity.class);
        // The details screen loads after a delay; its error view going away marks the load as
        // done.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return view(info, R.id.rl_error).getVisibility() == View.GONE;
        });
        return info;
    }

    /** The open pay popup, then the code pad: sends the code to the user's phone and types it. */
    private MN4212PaymentActivity pay(Activity screen) {
        // The first popup is the confirm sheet; its button leads on to the code pad popup.
        popup().findViewById(R.id.bt_cancel).performClick();
        View pad = popup();
        pad.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> lastCode(user.phone) != null);
        // Each digit of the code sent to the user's phone maps to a key named tv_num plus that
        // digit, so a code ending in 7 presses tv_num7.
        for (char c : lastCode(user.phone).toCharArray()) byName(pad, "tv_num" + c).performClick();
        waitStarted(screen);
        return next(screen, MN4212PaymentActivity.class);
    }

    /** Started with the intent it was given; its controller lets it stop and come back. */
    private static <T extends Activity> ActivityController<T> ctl(Activity from, Class<T> cls) {
        // The intent is popped from the starting screen and must name the expected class, or the
        // test fails there.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A real controller, unlike next(), lets the test pause, stop, restart and resume this
        // screen as the user moves back and forth.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c;
    }

    /** An address in the user's exchange address book, saved earlier. */
    private void address(String name, int used) {
        Map<String, Object> a = new LinkedHashMap<>();
        // Ids come from the server store so they don't collide with ones the app creates.
        a.put("id", (int) server.store.nextId());
        // A used value of 1 marks the default address, which fills the order screen and is listed
        // first.
        a.put("used", used);
        String[] kv = {"name", name, "phone", "13800000000", "address", "北京市北京市海淀区", "detailAddress", "中关村1号"};
        // The array holds key and value pairs, so the loop steps by two.
        for (int i = 0; i < kv.length; i += 2) a.put(kv[i], kv[i + 1]);
        book().add(a);
    }

    private List<Map<String, Object>> book() {
        // The address list kept on the user under this key; the supplier gives an empty list for a
        // user that has none yet.
        return user.state("addressBookA", ArrayList::new);
    }

    private ListView products() {
        ListView lv = view(entry(R.id.tv_storage, MN4500StorageTankActivity.class), R.id.lv_tank);
        // The product list is ready once its four products are listed.
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        return lv;
    }

    private MN4510BuyStorageActivity buy() {
        ListView lv = products();
        tapRow(lv, 0);
        // The list's context is the piggy-bank screen, which started the purchase screen.
        return next((Activity) lv.getContext(), MN4510BuyStorageActivity.class);
    }

    /**
     * Types the six digits and submits; the pad starts the next screen after a delay, so it waits
     * before taking it.
     */
    private static <T extends Activity> T password(Activity pad, String digits, Class<T> cls) {
        type(pad, R.id.et_password, digits);
        tap(pad, R.id.tv_save_password);
        waitStarted(pad);
        return next(pad, cls);
    }

    /** Deposits into the first piggy-bank product with the trade password that the user has set. */
    private MN4512PaymentResultsActivity deposit(String amount) {
        // With a trade password already set, the pad asks for the password rather than setting
        // one.
        user.payPassword = "123456";
        MN4510BuyStorageActivity buy = buy();
        type(buy, R.id.et_input_drill, amount);
        tap(buy, R.id.tv_sure);
        waitStarted(buy);
        return password(next(buy, MN4511PassWordActivity.class), "123456", MN4512PaymentResultsActivity.class);
    }

    @Test
    public void mineTabShowsTheUserAndRefreshes() {
        openMine();
        View tab = mine.fragmentView;
        // The balance starts at 1000, so its text shows the first load is done.
        waitUntil(() -> texts(tab).contains("1000"));
        assertTrue(texts(tab).contains(user.nickname));
        // The phone is masked to its first three and last four digits.
        assertTrue(texts(tab).contains(user.phone.substring(0, 3) + "****" + user.phone.substring(7)));
        user.addBalance(new BigDecimal(25));
        // The refresh event makes the tab reload the user, so the 25 added on the server shows as
        // 1025.
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));
        waitUntil(() -> texts(tab).contains("1025"));
        // Each entry opens its screen: see the jobs below.
    }

    @Test
    public void messagesListReadAndLink() {
        openMine();
        MN4800MeaaageActivity messages = entry(R.id.tv_message, MN4800MeaaageActivity.class);
        ListView lv = view(messages, R.id.lv_message);
        // All four messages fit on the first page.
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        tapRow(lv, 2);
        assertEquals("http://127.0.0.1/static/msg/competition.html", shadowOf(messages).getNextStartedActivity().getStringExtra("url"));
        // The third row is message id 3; opening it marks that message read on the server.
        waitUntil(() -> user.<Set<Integer>>state("readMessages", TreeSet::new).contains(3));
        pullUp(view(messages, R.id.refresh));
        // With every message already listed, pulling up for more only shows the no-more-data
        // toast.
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void exchangeCentre() {
        openMine();
        user.frozen = new BigDecimal(300);
        // The frozen amount only shows once the tab reloads the user.
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));
        settle();
        MN4200MyDrillActivity centre = entry(R.id.rl_drill, MN4200MyDrillActivity.class);
        // The total stays 1000.0 while the frozen 300.0 is shown on its own line.
        assertEquals("1000.0", text(centre, R.id.tv_all_num));
        assertEquals("冻结黑钻数：300.0", text(centre, R.id.tv_remainder));
        goods(centre, 5);
        tap(centre, R.id.tv_my_order);
        assertEquals(MN4400MyOrderActivity.class.getName(), started(centre));
    }

    @Test
    public void pagedDiamondLedger() {
        openMine();
        // Twenty extra ledger entries make the list run past its first page.
        for (int i = 1; i <= 20; i++) user.record("阅读奖励" + i, BigDecimal.ONE);
        MN4210DrillDetailActivity ledger = click(entry(R.id.rl_drill, MN4200MyDrillActivity.class), R.id.ll_detail, MN4210DrillDetailActivity.class);
        ListView lv = view(ledger, R.id.lv_detail);
        // The first page holds 15 rows; one pull up loads the rest, and a second finds nothing
        // more.
        waitUntil(() -> lv.getAdapter().getCount() == 15);
        pullUp(view(ledger, R.id.refresh));
        waitUntil(() -> lv.getAdapter().getCount() == user.ledger.size());
        pullUp(view(ledger, R.id.refresh));
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void exchangeForAPhysicalGood() {
        openMine();
        // A default address makes the order screen fill in its name without the user choosing one.
        address("张三", 1);
        MN4210OrderActivity order = click(goods(entry(R.id.rl_drill, MN4200MyDrillActivity.class), 1), R.id.bt_exchange, MN4210OrderActivity.class);
        waitUntil(() -> text(order, R.id.tv_name).equals("张三"));
        // Good 1 costs 800 against a balance of 1000.0, leaving 200 after payment.
        assertEquals("需要用钻800,当前用户拥有黑钻1000.0", text(order, R.id.tv));
        tap(order, R.id.tv_exchange);
        assertEquals("支付成功", text(pay(order), R.id.tv_ident));
        assertEquals(0, user.balance.compareTo(new BigDecimal(200)));
    }

    @Test
    public void exchangeForAVirtualGood() {
        openMine();
        MN4210GoodsInfoActivity info = goods(entry(R.id.rl_drill, MN4200MyDrillActivity.class), 2);
        tap(info, R.id.bt_exchange);
        // The virtual good needs no address; the pay popup shows its cost of 500.0, leaving 500 of
        // 1000.
        assertEquals("500.0", ((TextView) popup().findViewById(R.id.tv_goods_num)).getText().toString());
        assertEquals("支付成功", text(pay(info), R.id.tv_ident));
        assertEquals(0, user.balance.compareTo(new BigDecimal(500)));
    }

    @Test
    public void exchangeAddresses() {
        openMine();
        // Two saved addresses, neither the default, so the list opens with two rows and the new
        // one goes in at index 2.
        address("王五", 0);
        address("赵六", 0);
        MN4210GoodsInfoActivity info = goods(entry(R.id.rl_drill, MN4200MyDrillActivity.class), 5);
        tap(info, R.id.bt_exchange);
        ActivityController<MN4210OrderActivity> order = ctl(info, MN4210OrderActivity.class);
        tap(order.get(), R.id.rl_location);
        // Each screen below is stopped while the one it started is in front, and restarted when
        // the test comes back to it.
        ActivityController<MN4211LocationActivity> list = ctl(order.pause().stop().get(), MN4211LocationActivity.class);
        ListView rows = view(list.get(), R.id.lv_location);
        assertEquals(2, rows.getAdapter().getCount());
        tap(list.get(), R.id.bt_add);
        ActivityController<MN4213AddLocationActivity> add = ctl(list.pause().stop().get(), MN4213AddLocationActivity.class);
        MN4213AddLocationActivity a = add.get();
        // Saving with empty fields is refused first for the contact, then for the region once the
        // text fields are filled.
        tap(a, R.id.bt_cancel);
        assertEquals("请输入联系人", lastToast());
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_phone, "13800001111");
        type(a, R.id.et_address, "科技园1号");
        tap(a, R.id.bt_cancel);
        assertEquals("请选择地址", lastToast());
        tap(a, R.id.rl_location);
        MN4214SelectLocationActivity pick = next(add.pause().stop().get(), MN4214SelectLocationActivity.class);
        // The third child of the picker is the list of levels, reused for province, city and
        // district.
        ListView levels = (ListView) ((ViewGroup) view(pick, R.id.address)).getChildAt(2);
        // Row 2 then row 0 picks a province and then a city.
        for (int i : new int[]{2, 0}) tapRow(levels, i);
        // Picked again on the city tab, 深圳市 takes 广州市's place in the region text.
        ((ViewGroup) ((ViewGroup) view(pick, R.id.address)).getChildAt(0)).getChildAt(1).performClick();
        // After going back to the city tab, rows 1 and 2 pick the city and then the district,
        // which finishes the picker.
        for (int i : new int[]{1, 2}) tapRow(levels, i);
        assertTrue(pick.isFinishing());
        add.restart().resume();
        assertEquals("广东省深圳市南山区", text(a, R.id.tv_location_name));
        // Switching on the default toggle before saving makes the new address the one with used
        // set to 1.
        tap(a, R.id.s_v);
        tap(a, R.id.bt_cancel);
        waitUntil(a::isFinishing);
        assertEquals("广东省深圳市南山区", book().get(2).get("address"));
        assertEquals(1, book().get(2).get("used"));

        list.restart().resume();
        // Switches the list into the mode that shows edit and delete on each row.
        tap(list.get(), R.id.tv_set);
        // The default address is listed first.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_edit).performClick();
        MN4213AddLocationActivity edit = next(list.pause().stop().get(), MN4213AddLocationActivity.class);
        // Opened from a row, the add screen runs in edit mode with its own title and writes back
        // to the same entry.
        assertEquals("编辑收货地址", text(edit, R.id.tv_naem));
        type(edit, R.id.et_name, "李四");
        tap(edit, R.id.bt_cancel);
        waitUntil(() -> "李四".equals(book().get(2).get("name")));
        list.restart().resume();
        // Deleting the second row leaves the default address and one other.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_delet).performClick();
        waitUntil(() -> book().size() == 2 && rows.getAdapter().getCount() == 2);
        tap(list.get(), R.id.img_back);
        tap(list.get(), R.id.img_back);
        assertTrue(list.get().isFinishing());
        // Back on the order, it shows the edited default address, name and full address joined.
        order.restart().resume();
        assertEquals("李四", text(order.get(), R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园1号", text(order.get(), R.id.tv_address));
    }

    @Test
    public void myExchangeOrders() {
        openMine();
        address("张三", 1);
        MN4200MyDrillActivity centre = entry(R.id.rl_drill, MN4200MyDrillActivity.class);
        // Good 2 is paid for without an address; good 5 then needs the default address on its
        // order.
        MN4210GoodsInfoActivity info = goods(centre, 2);
        tap(info, R.id.bt_exchange);
        pay(info);
        MN4210OrderActivity order = click(goods(centre, 5), R.id.bt_exchange, MN4210OrderActivity.class);
        waitUntil(() -> text(order, R.id.tv_name).equals("张三"));
        tap(order, R.id.tv_exchange);
        pay(order);

        MN4400MyOrderActivity orders = click(centre, R.id.tv_my_order, MN4400MyOrderActivity.class);
        waitUntil(() -> shown(orders).contains("黑钻星球定制T恤"));
        // The physical good's order is listed, still waiting to ship, and no shipping details are
        // shown yet.
        assertTrue(shown(orders).contains("代发货"));
        assertFalse(shown(orders).contains("物流公司"));
        // The other tab lists the virtual good, which shows a card number instead.
        tap(orders, R.id.tv_complet);
        waitUntil(() -> shown(orders).contains("50元话费充值卡"));
        assertTrue(shown(orders).contains("卡号"));
    }

    /** Sold out, coming soon, no address, and too few spendable diamonds: frozen ones don't count. */
    @Test
    public void exchangeChecksStatusAddressAndSpendableBalance() {
        openMine();
        MN4200MyDrillActivity centre = entry(R.id.rl_drill, MN4200MyDrillActivity.class);
        // Goods 3 and 4 are refused by status alone, before any order screen opens.
        tap(goods(centre, 3), R.id.bt_exchange);
        assertEquals("已售完", lastToast());
        tap(goods(centre, 4), R.id.bt_exchange);
        assertEquals("即将开始", lastToast());
        // Good 5 reaches its order screen but can't be submitted with an empty address book.
        tap(click(goods(centre, 5), R.id.bt_exchange, MN4210OrderActivity.class), R.id.tv_exchange);
        assertEquals("请填写收货地址", lastToast());
        // With 300 frozen only 700 of the 1000 can be spent, short of the 800 that good 1 costs.
        user.frozen = new BigDecimal(300);
        tap(goods(centre, 1), R.id.bt_exchange);
        assertEquals("余额不足", lastToast());
    }

    @Test
    public void piggyBankProductsAndRules() {
        openMine();
        ListView lv = products();
        MN4500StorageTankActivity tank = (MN4500StorageTankActivity) lv.getContext();
        // The second row is the three-month product; the third is sold out and only shows a toast.
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("黑钻宝3个月"));
        tapRow(lv, 2);
        assertEquals("此商品已售完", lastToast());
        tap(tank, R.id.ll_rule);
        // The rules link opens a page, passing the key rule as its data.
        assertEquals("rule", shadowOf(tank).getNextStartedActivity().getStringExtra(BaseActivity.KEY_DATA));
        ArrayList<View> right = new ArrayList<>();
        // The right-hand header button is found by its text, as the test has no id for it.
        tank.getWindow().getDecorView().findViewsWithText(right, "我的存储", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        assertEquals(MN4600MyStorageActivity.class.getName(), started(tank));
    }

    @Test
    public void depositSettingTheTradePasswordFirst() {
        openMine();
        MN4510BuyStorageActivity buy = buy();
        // The spendable balance is shown to two decimals.
        assertEquals("1000.00", text(buy, R.id.tv_drill));
        // Each pair is an input and the toast it must give: nothing typed, 50 below the minimum,
        // and 1000.5 above the 1000 held.
        for (String[] c : new String[][]{{"", "请输入金额"}, {"50", "未达到最小金额"}, {"1000.5", "超出最大金额"}}) {
            type(buy, R.id.et_input_drill, c[0]);
            tap(buy, R.id.tv_sure);
            assertEquals(c[1], lastToast());
        }
        // The all-in button fills in the whole spendable balance.
        tap(buy, R.id.tv_all_input);
        assertEquals("1000.0", text(buy, R.id.et_input_drill));
        type(buy, R.id.et_input_drill, "300");
        tap(buy, R.id.tv_sure);
        waitStarted(buy);
        MN4511PassWordActivity set = next(buy, MN4511PassWordActivity.class);
        assertTrue(shown(set).contains("设置交易密码"));
        // With no trade password set, the first pad sets one and then opens a second pad that asks
        // for it.
        MN4511PassWordActivity enter = password(set, "123456", MN4511PassWordActivity.class);
        assertEquals("保存成功", lastToast());
        assertEquals("123456", user.payPassword);
        // A wrong password leaves the pad open with an error toast.
        type(enter, R.id.et_password, "111111");
        tap(enter, R.id.tv_save_password);
        waitUntil(() -> "支付密码错误".equals(lastToast()));
        assertFalse(enter.isFinishing());
        MN4512PaymentResultsActivity result = password(enter, "123456", MN4512PaymentResultsActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_result));
        // The deposit of 300 leaves 700 of the 1000.
        assertEquals(0, user.balance.compareTo(new BigDecimal(700)));
        tap(result, R.id.tv_stroage);
        assertEquals(MN4600MyStorageActivity.class.getName(), started(result));
    }

    @Test
    public void mySavingsAndTheirDetails() {
        openMine();
        // A deposit of 300 in the first product, opened from the in-progress tab of the savings
        // list.
        MN4611MyStorageDetailActivity detail = saving(click(deposit("300"), R.id.tv_stroage, MN4600MyStorageActivity.class), MN4610MyStorageIngFragment.class);
        // Expected texts: product name, rate, principal, amount due at maturity, and a settlement
        // date one month from today.
        for (String t : new String[]{"黑钻宝1个月", "6.0", "300.0", "301.5", LocalDate.now().plusMonths(1).toString()}) {
            assertTrue(t, shown(detail).contains(t));
        }
        // Withdrawal stays disabled until the settlement date.
        assertFalse(view(detail, R.id.tv_put).isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withdrawAMaturedSaving() {
        openMine();
        deposit("300");
        // A month later: the saving is due today.
        ((Map<String, Object>) user.<List<Object>>state("deposits", ArrayList::new).get(0)).put("settlementDate", LocalDate.now().toString());
        MN4611MyStorageDetailActivity detail = saving(entry(R.id.tv_my_storage, MN4600MyStorageActivity.class), MN4610MyStorageIngFragment.class);
        tap(detail, R.id.tv_put);
        popup().findViewById(R.id.tv_get).performClick();
        MN4612PassWordActivity pad = next(detail, MN4612PassWordActivity.class);
        type(pad, R.id.et_password, "111111");
        tap(pad, R.id.tv_save_password);
        waitUntil(() -> "密码错误".equals(lastToast()));
        assertEquals("取出成功", text(password(pad, "123456", MN4613PaymentResultsActivity.class), R.id.tv_result));
        // The 700 left after the deposit plus 301.5 paid out gives 1001.50.
        assertEquals(0, user.balance.compareTo(new BigDecimal("1001.50")));
        // Once withdrawn, the saving moves to the finished tab and is marked as taken out.
        MN4611MyStorageDetailActivity done = saving(entry(R.id.tv_my_storage, MN4600MyStorageActivity.class), MN4610MyStorageEndFragment.class);
        assertEquals("已取出", text(done, R.id.tv_put));
    }

    @Test
    public void resetTheTradePasswordBySmsCode() {
        openMine();
        MN4330ChangePassWordActivity change = click(entry(R.id.tv_setup, MN4300SetUpActivity.class), R.id.rl_chang_password, MN4330ChangePassWordActivity.class);
        assertEquals(user.phone.substring(0, 3) + "****" + user.phone.substring(7), text(change, R.id.tv_phone));
        tap(change, R.id.tv_send);
        waitUntil(() -> lastCode(user.phone) != null);
        type(change, R.id.et_code, lastCode(user.phone));
        tap(change, R.id.tv_next);
        waitStarted(change);
        MN4331PassWordActivity pad = next(change, MN4331PassWordActivity.class);
        // Five digits keep the save button disabled; it enables at six.
        type(pad, R.id.et_password, "65432");
        assertFalse(view(pad, R.id.tv_save_password).isEnabled());
        type(pad, R.id.et_password, "654321");
        tap(pad, R.id.tv_save_password);
        waitUntil(() -> "设置成功".equals(lastToast()));
        assertEquals("654321", user.payPassword);
        assertTrue(pad.isFinishing());
    }

    /** The amount a deposit may take is the balance less the frozen diamonds. */
    @Test
    public void depositTakesAtMostTheUnfrozenDiamonds() {
        openMine();
        // With 600 frozen, only 400 of the 1000 may be deposited.
        user.frozen = new BigDecimal(600);
        EventBus.getDefault().post(new MessaageEvenBus(Constant.REFRESH_MINE_INFO));
        // Waits until the user info saved on the device has picked up the reload, as the purchase
        // screen reads its limit from it.
        waitUntil(() -> CommonUtils.getUserInfo(home).getResult().getUnBlackDrill() == 600);
        MN4510BuyStorageActivity buy = buy();
        assertEquals("400.00", text(buy, R.id.tv_drill));
        type(buy, R.id.et_input_drill, "500");
        tap(buy, R.id.tv_sure);
        assertEquals("超出最大金额", lastToast());
    }

    @Test
    public void financialServicesHub() {
        openMine();
        MN4700FinancialActivity hub = entry(R.id.tv_financial, MN4700FinancialActivity.class);
        settle();
        // Entries by resource name, each paired with the screen it must start.
        Class<?>[] screens = {HM1600CreditCardActivity.class, HM1500LoanListActivity.class, HM1700MoneyCashActivity.class};
        String[] ids = {"ll_creditcard", "ll_loan", "ll_savings"};
        for (int i = 0; i < 3; i++) {
            byName(hub.getWindow().getDecorView(), ids[i]).performClick();
            assertEquals(screens[i].getName(), started(hub));
        }
        tap(hub, R.id.img_qq);
        assertEquals("保存成功", lastToast());
        // Tapping the image saves one picture into the app's pictures folder.
        assertEquals(1, hub.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void inviteFriends() {
        openMine();
        MN4100InvitationActivity invite = entry(R.id.tv_invitation, MN4100InvitationActivity.class);
        assertEquals(user.invitcode, text(invite, R.id.tv_invitation));
        // The invite code is shown as text and also as an image.
        assertTrue(((ImageView) view(invite, R.id.img_code)).getDrawable() != null);
        tap(invite, R.id.img_copy);
        assertEquals("复制成功", lastToast());
        ClipboardManager cm = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.invitcode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        tap(invite, R.id.img_share);
        // The share sheet lists six targets.
        assertEquals(6, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void settingsAboutAndProfile() throws Exception {
        openMine();
        MN4300SetUpActivity setup = entry(R.id.tv_setup, MN4300SetUpActivity.class);
        assertEquals("4.3.0", text(setup, R.id.tv_ver));
        click(setup, R.id.rl_about, MN4320AboutActivity.class);
        tap(setup, R.id.rl_message);
        // The message entry opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());
        MN4340UserInfoActivity profile = click(setup, R.id.rl_user_info, MN4340UserInfoActivity.class);
        type(profile, R.id.et_nickname, "星球居民");
        tap(profile, R.id.tv_save);
        waitUntil(() -> "修改成功".equals(lastToast()));
        assertEquals("星球居民", user.nickname);
        // The new nickname also reaches the Mine tab.
        waitUntil(() -> texts(mine.fragmentView).contains("星球居民"));

        // A 64 by 64 picture written to the cache plays the part of the image the user picks.
        File png = new File(profile.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile, R.id.rl_icon);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker's result carries the file's uri, which the profile screen then uploads.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Done once the server's icon path points into files and the locally saved user info holds
        // that same path.
        waitUntil(() -> user.icon.contains("/files/") && user.icon.equals(CommonUtils.getUserInfo(profile).getResult().getIcon()));
    }

    @Test
    public void sendFeedback() {
        openMine();
        MN4310FeedBackActivity feedback = click(entry(R.id.tv_setup, MN4300SetUpActivity.class), R.id.rl_feedback, MN4310FeedBackActivity.class);
        // Sending with nothing typed leaves the screen open.
        tap(feedback, R.id.tv_commit);
        settle();
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.et_feedback, "兑换很方便");
        // The counter shows characters typed out of 200.
        assertEquals("5/200", text(feedback, R.id.tv_num));
        tap(feedback, R.id.tv_commit);
        waitUntil(feedback::isFinishing);
        assertEquals("发送成功", lastToast());
        assertEquals(1, user.<List<Object>>state("feedback", ArrayList::new).size());
    }

    @Test
    public void logOut() {
        openMine();
        MN4300SetUpActivity setup = entry(R.id.tv_setup, MN4300SetUpActivity.class);
        // Logging out opens the login screen and clears the saved user info.
        click(setup, R.id.bt_cancel, LoginActivity.class);
        assertEquals(null, CommonUtils.getUserInfo(setup));
        // A second tap after logging out only gives the not-logged-in toast.
        tap(setup, R.id.bt_cancel);
        assertEquals("未登录", lastToast());
    }
}
