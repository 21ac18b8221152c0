/*
 * End-to-end Robolectric tests of the OTC diamond exchange reached from the home tab's OTC entry,
 * driving the app's screens against a local HTTP server on 127.0.0.1. Helpers on one side act as
 * the other trader: they send form posts with a session token and read the JSON envelope back.
 * Helpers on the other side drive the UI: they open screens, tap list rows, type and wait. Each
 * test logs in a user whose phone is kept in the shared static phone and whose token sits in
 * preferences, seeds offers or orders through the server, then checks both the screens and the
 * server's state.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnevo.blackdoplanet.bean.otcBean.OTCAppealBean;
import com.valnevo.blackdoplanet.bean.otcBean.OTCPublishBuyListBean.ResultBean.ListBean;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.home.HM1000HomeFragment;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;
import com.valnevo.blackdoplanet.viewController.otc.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.OtcRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OTC diamond exchange reached from the home tab's OTC entry, against the stand-in. */
public class OtcJobsTest extends AppTest {
    /**
     * Phone of the user logged in by the current test; logIn and the guest test set it, and me()
     * and lastCode read it.
     */
    static String phone;

    // ---- helpers ----

    /** A form call to the stand-in with a token, as the other side's device makes it; returns the envelope. */
    static JsonObject call(String token, String path, String... kv) throws Exception {
        // Fills the form from alternating name/value arguments, so kv must have even length; an
        // odd count throws on the last kv[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // Every call posts to the server's current port and sends the session in a "token" header,
        // the same way the app's own requests do.
        Request req = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path)
                .header("token", token).post(form.build()).build();
        // try-with-resources closes the response body after it is read; a fresh OkHttpClient
        // serves each call.
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            // Parses the whole body as a JSON object; a body that is not an object makes
            // getAsJsonObject throw.
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Asserts success, where code must be 0, and returns the new record's key; the failure message
     * carries the whole envelope so a rejected call shows the server's reply.
     */
    static int id(JsonObject envelope) {
        assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
        JsonObject r = envelope.getAsJsonObject("result");
        // Appeal endpoints answer with appealId and the others with id, so whichever key is
        // present is read.
        return r.get(r.has("id") ? "id" : "appealId").getAsInt();
    }

    /** A seeded trader (1..3) with a fresh session and the trade password 123456. */
    static String seed(int n) throws Exception {
        // n is appended to the phone prefix, e.g. seed(1) gives 13900000001, the number
        // remindAndPhoneTheSeller expects to dial; a new token is minted without touching the
        // app's own session.
        String token = server.store.newToken(server.store.byPhone("1390000000" + n));
        // Offers and orders that take payPassword are posted with 123456, so every seeded trader
        // gets it first.
        call(token, "user/set-pay-password", "payPassword", "123456");
        return token;
    }

    static String myToken() {
        // The token the app saved in preferences after logging in; calls made with it act as the
        // on-screen user.
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_token");
    }

    static User me() {
        // Looks the current user up afresh each time, so balance and frozen reflect the server's
        // latest state.
        return server.store.byPhone(phone);
    }

    /** Logs in; with trade, also sets the trade password 123456 and an Alipay code. */
    static void logIn(String p, boolean trade) throws Exception {
        // Records the phone, then runs the inherited single-argument login; the trade setup has to
        // come after it because myToken reads the token that login stores.
        logIn(phone = p);
        if (trade) {
            // Without a trade password and an Alipay code, selling and publishing sell offers are
            // refused, as publishChecksAndTheSellTabsCodeCheck shows.
            call(myToken(), "user/set-pay-password", "payPassword", "123456");
            call(myToken(), "otc-user/set-ali-code", "aliCode", "http://127.0.0.1/img/me-ali.png");
        }
    }

    /** Starts the app from the launcher and lets the main screen load the OTC profile. */
    static HomePageActivity start() {
        // The launcher screen moves on to the main screen for a logged-in user; the wait holds
        // until the OTC profile is cached, because the OTC entry reads it.
        HomePageActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomePageActivity.class);
        waitUntil(() -> CommonUtils.getOTCUserInfo(home) != null);
        settle();
        return home;
    }

    /** The home tab's OTC entry. */
    static OT6000OtcExchangeActivity market() {
        HomePageActivity home = start();
        // The OTC entry is the ll_guess view of the home fragment.
        fragment(home, HM1000HomeFragment.class).getView().findViewById(R.id.ll_guess).performClick();
        // Drains every activity start queued on the home screen and opens only the market's intent
        // with its extras intact.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(OT6000OtcExchangeActivity.class.getName())) {
                OT6000OtcExchangeActivity otc = Robolectric.buildActivity(OT6000OtcExchangeActivity.class, i).setup().get();
                settle();
                while (shadowOf(home).getNextStartedActivity() != null) ;  // earlier starts, e.g. the invitation screen
                return otc;
            }
        }
        // Reached when no market start was queued; the last toast usually names the refusal, such
        // as a ban.
        throw new AssertionError("the market did not open; toast " + lastToast());
    }

    static int sellOffer(String token, String amount, String price, String payType) throws Exception {
        // Posts a sell offer with the seeded password; payType is passed through to the server
        // unchanged.
        return id(call(token, "otc-publish/sell", "amount", amount, "price", price, "payType", payType, "payPassword", "123456"));
    }

    static int buyOffer(String token, String amount, String price) throws Exception {
        // A buy offer needs no trade password, unlike a sell offer.
        return id(call(token, "otc-publish/buy", "amount", amount, "price", price));
    }

    /** An order of the user on a fresh sell offer of seed 1 (at 0.5). */
    static int orderFromSeed(String amount) throws Exception {
        // Seed 1 publishes a sell offer of the given amount at 0.5 and the current user orders it,
        // so an amount of 30 leads to a payment of 15.0.
        return id(call(myToken(), "otc-order/buy", "publishId", "" + sellOffer(seed(1), amount, "0.5", "3")));
    }

    static JsonObject order(int id) throws Exception {
        // Reads the order as the current user; the tests check orderState and events on the
        // result.
        return call(myToken(), "otc-order/order-info", "orderId", "" + id).getAsJsonObject("result");
    }

    /** An item of the market's menu 我的. */
    static <T extends Activity> T menu(OT6000OtcExchangeActivity otc, int item, Class<T> type) {
        // Opens the menu by its visible label, then taps the item in the popup that appears.
        clickText(otc, "我的");
        // popup() is the shown popup's content view, so item must be an id inside it.
        popup().findViewById(item).performClick();
        T a = next(otc, type);
        settle();
        return a;
    }

    /** The order's detail, opened from 我的订单 and loaded. */
    static OT6111BuyOTCDetailActivity myOrder(int order) {
        // Every call opens a fresh market, so the order list is loaded anew each time.
        OT6500MyOrderActivity orders = menu(market(), R.id.tv_my_order, OT6500MyOrderActivity.class);
        // Rows of this list are ListBean items matched by orderId, not by the publication's id.
        tapRow(orders.getWindow().getDecorView(), r -> ((ListBean) r).getOrderId() == order);
        return loaded(next(orders, OT6111BuyOTCDetailActivity.class));
    }

    static OT6111BuyOTCDetailActivity loaded(OT6111BuyOTCDetailActivity detail) {
        // The detail screen fills tv_num only after its order data arrives, so an empty text means
        // it has not loaded yet.
        waitUntil(() -> !text(detail, R.id.tv_num).isEmpty());
        return detail;
    }

    static View buyTab(OT6000OtcExchangeActivity otc) {
        // The buy tab is shown when the market opens, so no click is needed here.
        return fragment(otc, OT6100BuyOTCFragment.class).getView();
    }

    static View sellTab(OT6000OtcExchangeActivity otc) {
        // Switches to the sell tab first; the sell fragment's view is needed only after that tab
        // has been shown.
        view(otc, R.id.tv_complet).performClick();
        return fragment(otc, OT6200SellOTCFragment.class).getView();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the first row that matches, once the list shows it. */
    static void tapRow(View root, Predicate<Object> which) {
        // Appeal lists use lv_appeal and order and publication lists use lv_order, so the root's
        // content picks the list.
        ListView lv = root.findViewById(root.findViewById(R.id.lv_appeal) != null ? R.id.lv_appeal : R.id.lv_order);
        // A one-element array lets the lambda hand the matched index out.
        int[] at = {-1};
        waitUntil(() -> {
            ListAdapter a = lv.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                // Stores the index and returns true together, since any stored index is at least
                // 0.
                if (which.test(a.getItem(i))) return (at[0] = i) >= 0;
            }
            return false;
        });
        // Builds the row view and sends the click through the list, with the index used as both
        // position and id, so the screen's item listener runs as it would on a real tap.
        lv.performItemClick(lv.getAdapter().getView(at[0], null, lv), at[0], at[0]);
    }

    static void clickText(Activity a, String label) {
        // Searches the whole window for a TextView whose text equals the label exactly; the first
        // one found in depth-first order is clicked.
        View v = find(a.getWindow().getDecorView(), label);
        assertTrue("no " + label, v != null);
        v.performClick();
    }

    static View find(View v, String label) {
        // A TextView that does not match still has no children to search, so only ViewGroups
        // recurse.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    static boolean shows(Activity a, String... texts) {
        // Passes only if every given text appears somewhere in the window; order and extra texts
        // do not matter.
        return texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(texts));
    }

    static void toast(String expected) {
        // Waits for the exact text, since the toast may appear only after an asynchronous reply.
        waitUntil(() -> expected.equals(lastToast()));
    }

    // ---- jobs ----

    @Test
    public void enterTheMarketBrowseAndRefresh() throws Exception {
        // Checks that the market opens, that each tab lists a known offer, and that an offer
        // published while another screen is on top shows up in the buy tab afterwards.
        logIn("13977110001", false);
        OT6000OtcExchangeActivity otc = market();
        assertTrue(shows(otc, "黑钻交易"));
        tapRow(buyTab(otc), r -> "黑钻收藏家".equals(((ListBean) r).getPublisher().getNickname()));
        // The sell tab lists buy offers; the row is matched by exact double equality with 0.42.
        tapRow(sellTab(otc), r -> ((ListBean) r).getPrice() == 0.42);
        // The row tap queued the info screen, which is built here to cover the market while seed 3
        // publishes.
        ActivityController<OT6110BuyOTCInfoActivity> info = Robolectric.buildActivity(OT6110BuyOTCInfoActivity.class,
                shadowOf(otc).getNextStartedActivity()).setup();
        int offer = sellOffer(seed(3), "77", "0.46", "2");
        // Tearing the info screen down returns to the market, and tapRow then waits until the list
        // holds the new offer.
        info.pause().stop().destroy();
        tapRow(buyTab(otc), r -> ((ListBean) r).getId() == offer);
    }

    /**
     * The buy tab lists sell offers; 50 diamonds at 0.5 show a total of 25 on the info screen, and
     * confirming creates an order in state 1.
     */
    @Test
    public void buyDiamondsFromAnOffer() throws Exception {
        int offer = sellOffer(seed(1), "50", "0.5", "3");
        logIn("13977110002", false);
        OT6000OtcExchangeActivity otc = market();
        tapRow(buyTab(otc), r -> ((ListBean) r).getId() == offer);
        OT6110BuyOTCInfoActivity info = next(otc, OT6110BuyOTCInfoActivity.class);
        assertTrue(shows(info, "我要购买", "星球矿工", "25", "确认购买"));
        view(info, R.id.tv_sure).performClick();
        // The order is created asynchronously, so the test waits until a start is queued before
        // opening the detail.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        OT6111BuyOTCDetailActivity detail = loaded(next(info, OT6111BuyOTCDetailActivity.class));
        assertEquals("联系星球矿工", text(detail, R.id.tv_phone));
        assertEquals("去支付", text(detail, R.id.tv_pay));
        assertEquals(View.VISIBLE, view(detail, R.id.tv_pay).getVisibility());
        assertEquals(1, order(detail.getIntent().getIntExtra("id", 0)).get("orderState").getAsInt());
    }

    /**
     * Selling into seed 2's buy offer of 20 asks for the trade password first; once the order
     * exists, the user's 20 diamonds are frozen.
     */
    @Test
    public void sellDiamondsToAnOffer() throws Exception {
        int offer = buyOffer(seed(2), "20", "0.4");
        logIn("13977110003", true);
        OT6000OtcExchangeActivity otc = market();
        tapRow(sellTab(otc), r -> ((ListBean) r).getId() == offer);
        OT6110BuyOTCInfoActivity info = next(otc, OT6110BuyOTCInfoActivity.class);
        assertTrue(shows(info, "我要出售", "黑钻收藏家", "确认出售"));
        view(info, R.id.tv_sure).performClick();
        OT6310PassWordActivity pw = next(info, OT6310PassWordActivity.class);
        type(pw, R.id.et_password, "123456");
        view(pw, R.id.tv_save_password).performClick();
        waitUntil(() -> shadowOf(pw).peekNextStartedActivity() != null);
        OT6111BuyOTCDetailActivity detail = loaded(next(pw, OT6111BuyOTCDetailActivity.class));
        assertEquals("释放黑钻", text(detail, R.id.tv_tips));
        assertEquals(20, me().frozen.intValue());
    }

    /**
     * With 100 typed at 0.5, the total starts with 50; a confirmed publication is the newest row
     * of my-publish, with amount 100 and type 1.
     */
    @Test
    public void publishABuyOffer() throws Exception {
        logIn("13977110004", false);
        OT6000OtcExchangeActivity otc = market();
        buyTab(otc).findViewById(R.id.img_add).performClick();
        OT6300MinePublishActivity pub = next(otc, OT6300MinePublishActivity.class);
        assertEquals("至少10.0黑钻起", ((TextView) view(pub, R.id.et_input_drill)).getHint().toString());
        type(pub, R.id.et_input_drill, "100");
        type(pub, R.id.et_money, "0.5");
        assertTrue(text(pub, R.id.tv_all_money).startsWith("50"));
        view(pub, R.id.tv_sure).performClick();
        // The first tv_sure opens a confirmation popup whose own tv_sure actually submits.
        popup().findViewById(R.id.tv_sure).performClick();
        toast("发布成功");
        assertTrue(pub.isFinishing());
        JsonObject row = call(myToken(), "otc-publish/my-publish").getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(100, row.get("amount").getAsInt());
        assertEquals(1, row.get("type").getAsInt());
    }

    /**
     * Switches to sell mode, picks the first pay type, and publishes 100 at 0.5 after the password
     * screen; the 100 diamonds are then frozen.
     */
    @Test
    public void publishASellOffer() throws Exception {
        logIn("13977110005", true);
        OT6000OtcExchangeActivity otc = market();
        buyTab(otc).findViewById(R.id.img_add).performClick();
        OT6300MinePublishActivity pub = next(otc, OT6300MinePublishActivity.class);
        view(pub, R.id.tv_sell).performClick();
        ((Spinner) view(pub, R.id.sn_pay)).setSelection(0);
        type(pub, R.id.et_input_drill, "100");
        type(pub, R.id.et_money, "0.5");
        // Lets the spinner's selection and the typed text apply before submitting.
        settle();
        view(pub, R.id.tv_sure).performClick();
        popup().findViewById(R.id.tv_sure).performClick();
        OT6310PassWordActivity pw = next(pub, OT6310PassWordActivity.class);
        type(pw, R.id.et_password, "123456");
        view(pw, R.id.tv_save_password).performClick();
        toast("出售成功");
        assertEquals(100, me().frozen.intValue());
    }

    /**
     * Pays an order of 30 at 0.5 through the WeChat option; the pay screen shows 15.0, the order
     * id and seed 1's WeChat code URL, and confirming moves the order to state 2.
     */
    @Test
    public void payForAnOrderByWeChat() throws Exception {
        logIn("13977110006", false);
        int order = orderFromSeed("30");
        OT6111BuyOTCDetailActivity detail = myOrder(order);
        view(detail, R.id.tv_pay).performClick();
        popup().findViewById(R.id.rl_wechat).performClick();
        OT6112BuyOTCPayActivity pay = next(detail, OT6112BuyOTCPayActivity.class);
        assertTrue(shows(pay, "微信收款码", "15.0", "" + order));
        assertEquals("http://127.0.0.1/img/otc/wx1.png", pay.getIntent().getStringExtra("wx"));
        view(pay, R.id.tv_payed).performClick();
        toast("支付成功");
        assertEquals(2, order(order).get("orderState").getAsInt());
    }

    /**
     * Cancelling asks for confirmation in an AlertDialog; the positive button cancels, closes the
     * detail and leaves the order in state 4.
     */
    @Test
    public void cancelAnOrder() throws Exception {
        logIn("13977110007", false);
        int order = orderFromSeed("40");
        OT6111BuyOTCDetailActivity detail = myOrder(order);
        view(detail, R.id.tv_cancel_order).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消订单吗,多次取消将扣除信用积分", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("取消成功");
        assertTrue(detail.isFinishing());
        assertEquals(4, order(order).get("orderState").getAsInt());
    }

    /**
     * The order is paid first because a reminder before payment is refused; each reminder adds one
     * event to the order.
     */
    @Test
    public void remindAndPhoneTheSeller() throws Exception {
        logIn("13977110008", false);
        int order = orderFromSeed("10");
        call(myToken(), "otc-order/pay", "orderId", "" + order);
        OT6111BuyOTCDetailActivity detail = myOrder(order);
        int events = order(order).getAsJsonArray("events").size();
        view(detail, R.id.tv_tips).performClick();
        toast("通知成功");
        assertEquals(events + 1, order(order).getAsJsonArray("events").size());
        // Tapping the phone row opens the dialer with the seller's number, which is seed 1's
        // phone.
        view(detail, R.id.ll_play_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /**
     * The user sells 25 into seed 2's buy offer and seed 2 pays; releasing from the detail frees
     * the frozen 25 and moves the order to state 3.
     */
    @Test
    public void releaseDiamondsAsSeller() throws Exception {
        String buyer = seed(2);
        int offer = buyOffer(buyer, "25", "0.4");
        logIn("13977110009", true);
        int order = id(call(myToken(), "otc-order/sell", "publishId", "" + offer, "payType", "1", "payPassword", "123456"));
        call(buyer, "otc-order/pay", "orderId", "" + order);
        // Seed 2's balance is captured before the release so the gain of exactly 25 can be
        // checked.
        BigDecimal before = server.store.byPhone("13900000002").balance;
        OT6111BuyOTCDetailActivity detail = myOrder(order);
        view(detail, R.id.tv_tips).performClick();
        View pop = popup();
        ((CheckBox) pop.findViewById(R.id.checkBox1)).setChecked(true);
        pop.findViewById(R.id.tv_sure).performClick();
        toast("释放成功");
        assertEquals(3, order(order).get("orderState").getAsInt());
        assertEquals(975, me().balance.intValue());
        assertEquals(0, me().frozen.intValue());
        // compareTo ignores BigDecimal scale, so 25 and 25.00 count as equal.
        assertEquals(0, before.add(BigDecimal.valueOf(25)).compareTo(server.store.byPhone("13900000002").balance));
    }

    /**
     * Files an appeal from the order's detail: the reason spinner loads 4 entries, the 8 typed
     * characters show as 8/200, and the newest appeal row holds this order and the chosen reason.
     */
    @Test
    public void appealAnOrder() throws Exception {
        logIn("13977110010", false);
        int order = orderFromSeed("10");
        OT6111BuyOTCDetailActivity detail = myOrder(order);
        clickText(detail, "我要申诉");
        OT6113MyAppealActivity appeal = next(detail, OT6113MyAppealActivity.class);
        Spinner reasons = view(appeal, R.id.sn_appeal);
        // The reasons arrive from the server, so the selection waits until the spinner has all 4
        // of them.
        waitUntil(() -> reasons.getAdapter().getCount() == 4);
        reasons.setSelection(1);
        type(appeal, R.id.et_input, "付款后对方未放币");
        assertEquals("8/200", text(appeal, R.id.tv_num));
        settle();
        view(appeal, R.id.tv_commit).performClick();
        toast("申诉成功");
        JsonObject row = call(myToken(), "otc-appeal/appeal-list").getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(order, row.get("orderId").getAsInt());
        assertEquals("对方未放币", row.get("reason").getAsString());
    }

    /**
     * An appeal filed through the server shows no result at first; after OtcRoutes.judge sets a
     * verdict, reopening the row shows that text.
     */
    @Test
    public void myAppealsAndAnOutcome() throws Exception {
        logIn("13977110012", false);
        int appeal = id(call(myToken(), "otc-appeal/submit-appeal", "orderId", "" + orderFromSeed("10"), "reasonId", "2", "message", "未放币"));
        OT6114MyAppealHistoryActivity list = menu(market(), R.id.tv_my_appeal, OT6114MyAppealHistoryActivity.class);
        Predicate<Object> mine = r -> ((OTCAppealBean.ResultBean.ListBean) r).getAppealId() == appeal;
        tapRow(list.getWindow().getDecorView(), mine);
        OT6115MyAppeaDetailActivity info = next(list, OT6115MyAppeaDetailActivity.class);
        waitUntil(() -> text(info, R.id.tv_reson).equals("暂未有结果"));
        assertEquals("对方未放币", text(info, R.id.tv_type));
        OtcRoutes.judge(appeal, "卖家已放币，申诉驳回");
        // The first detail is left in place; tapping the same row again opens a new detail that
        // loads the verdict.
        tapRow(list.getWindow().getDecorView(), mine);
        OT6115MyAppeaDetailActivity again = next(list, OT6115MyAppeaDetailActivity.class);
        waitUntil(() -> text(again, R.id.tv_reson).equals("卖家已放币，申诉驳回"));
    }

    /**
     * One order is paid and released by seed 1 so it becomes history; the second stays current and
     * can still be cancelled, while the past one shows neither pay nor cancel.
     */
    @Test
    public void myCurrentAndPastOrders() throws Exception {
        logIn("13977110013", false);
        int done = orderFromSeed("10");
        call(myToken(), "otc-order/pay", "orderId", "" + done);
        call(seed(1), "otc-order/release", "orderId", "" + done);
        OT6111BuyOTCDetailActivity current = myOrder(orderFromSeed("20"));
        assertTrue(shows(current, "我要购买", "20.0"));
        assertEquals(View.VISIBLE, view(current, R.id.tv_cancel_order).getVisibility());
        OT6500MyOrderActivity orders = menu(market(), R.id.tv_my_order, OT6500MyOrderActivity.class);
        clickText(orders, "历史订单");
        OT6510MyOrderHistoryActivity history = next(orders, OT6510MyOrderHistoryActivity.class);
        tapRow(history.getWindow().getDecorView(), r -> ((ListBean) r).getOrderId() == done);
        OT6111BuyOTCDetailActivity past = loaded(next(history, OT6111BuyOTCDetailActivity.class));
        assertEquals("10.0", text(past, R.id.tv_num));
        assertEquals(View.GONE, view(past, R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, view(past, R.id.tv_cancel_order).getVisibility());
    }

    /**
     * A buy offer left open lists under current publications; a sell offer that seed 3 bought,
     * paid and got released lists under history.
     */
    @Test
    public void myCurrentAndPastPublications() throws Exception {
        logIn("13977110014", true);
        int listed = buyOffer(myToken(), "30", "0.41");
        int sold = sellOffer(myToken(), "15", "0.5", "1");
        String buyer = seed(3);
        int order = id(call(buyer, "otc-order/buy", "publishId", "" + sold));
        call(buyer, "otc-order/pay", "orderId", "" + order);
        call(myToken(), "otc-order/release", "orderId", "" + order);
        OT6600MyPublishActivity pubs = menu(market(), R.id.tv_my_sell, OT6600MyPublishActivity.class);
        tapRow(pubs.getWindow().getDecorView(), r -> ((ListBean) r).getId() == listed);
        assertEquals("30.0", text(loaded(next(pubs, OT6111BuyOTCDetailActivity.class)), R.id.tv_num));
        clickText(pubs, "历史发布");
        OT6610MyPublishHistoryActivity history = next(pubs, OT6610MyPublishHistoryActivity.class);
        tapRow(history.getWindow().getDecorView(), r -> ((ListBean) r).getId() == sold);
        OT6111BuyOTCDetailActivity past = loaded(next(history, OT6111BuyOTCDetailActivity.class));
        assertTrue(shows(past, "我要出售", "15.0"));
    }

    /** Stands in for the gallery: the picked image's row with its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * File path returned by every query; set before the provider is registered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row whose _data column holds the path, so code reading the
         * picked image's file path from the media cursor finds the test file.
         */
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Every URI is reported as JPEG, which matches the file the test writes.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    @Test
    public void uploadMyWeChatCollectionCode() throws Exception {
        logIn("13977110015", false);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        OT6400MyCollectionCodeActivity codes = menu(market(), R.id.tv_my_pay, OT6400MyCollectionCodeActivity.class);
        view(codes, R.id.rl_wechat).performClick();
        OT6410CollectionCodeInfoActivity info = next(codes, OT6410CollectionCodeInfoActivity.class);
        assertTrue(shows(info, "微信", "2.选择收付款"));
        view(info, R.id.img_code).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes straight to the code screen, as though the picker had returned that
        // image.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        view(info, R.id.tv_sure).performClick();
        toast("保存成功");
        String url = (String) me().extra.get("wxCode");
        assertTrue(url.contains("/files/"));
        // The cached OTC profile must hold the same URL the server stored.
        assertEquals(url, CommonUtils.getOTCUserInfo(info).getResult().getWxCode());
    }

    // ---- rules ----

    @Test
    public void threeCancelsBanTheUserFromTheMarket() throws Exception {
        // Three orders cancelled through the server before the app starts; on the fresh start the
        // reloaded profile makes the OTC entry show the ban toast and start no market.
        logIn("13977110011", false);
        for (int i = 0; i < 3; i++) {
            call(myToken(), "otc-order/cancel", "orderId", "" + orderFromSeed("10"));
        }
        HomePageActivity home = start();
        fragment(home, HM1000HomeFragment.class).getView().findViewById(R.id.ll_guess).performClick();
        assertEquals("取消订单次数过多，已被禁止交易", lastToast());
        // Drains all queued starts and fails if any of them is the market.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(OT6000OtcExchangeActivity.class.getName()));
        }
    }

    /**
     * A guest who skips login is sent to login by the OTC entry; after logging in with an SMS code
     * and returning, the profile loads and the market and publish screens open.
     */
    @Test
    public void aGuestLoggedInAtTheGateGetsTheOtcProfile() {
        grantLocation();
        LoginActivity first = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        settle();
        view(first, R.id.tv_skip).performClick();
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        View otcEntry = fragment(home.get(), HM1000HomeFragment.class).getView().findViewById(R.id.ll_guess);
        otcEntry.performClick();
        // The home screen is paused and stopped as if the login screen covered it.
        LoginActivity login = next(home.pause().stop().get(), LoginActivity.class);
        type(login, R.id.et_login_phone, phone = "13977110018");
        view(login, R.id.tv_wjmm).performClick();
        // tv_wjmm asks for a code to the typed phone, and the code is read back from the server
        // once it exists.
        waitUntil(() -> lastCode(phone) != null);
        type(login, R.id.et_loginpassword, lastCode(phone));
        view(login, R.id.checkBox1).performClick();
        view(login, R.id.tv_submit).performClick();
        waitUntil(login::isFinishing);
        // Bringing the home screen back to the front lets it load the OTC profile for the new
        // session.
        home.restart().start().resume();
        waitUntil(() -> CommonUtils.getOTCUserInfo(home.get()) != null);
        otcEntry.performClick();
        OT6000OtcExchangeActivity otc = next(home.get(), OT6000OtcExchangeActivity.class);
        buyTab(otc).findViewById(R.id.img_add).performClick();
        next(otc, OT6300MinePublishActivity.class);  // reads the profile as it opens
    }

    /**
     * Without a collection code the sell tab refuses any row; then each case types an amount and
     * expects its toast, with the null row switching to sell mode.
     */
    @Test
    public void publishChecksAndTheSellTabsCodeCheck() throws Exception {
        logIn("13977110016", false);
        OT6000OtcExchangeActivity otc = market();
        tapRow(sellTab(otc), r -> true);
        assertEquals("无收款码", lastToast());
        buyTab(otc).findViewById(R.id.img_add).performClick();
        OT6300MinePublishActivity pub = next(otc, OT6300MinePublishActivity.class);
        type(pub, R.id.et_money, "0.5");
        // Order matters: the first three run in buy mode, then 2000 exceeds the user's available
        // diamonds in sell mode, and 100 passes the amount checks but fails for lack of an Alipay
        // code.
        String[][] cases = {{"", "输入值不能为空"}, {"5", "不能小于最小值"}, {"200000", "不能大于最大值"},
                {"sell", null}, {"2000", "不能大于可用钻"}, {"100", "没有支付宝支付码，请前去设置"}};
        for (String[] c : cases) {
            if (c[1] == null) {
                view(pub, R.id.tv_sell).performClick();
                ((Spinner) view(pub, R.id.sn_pay)).setSelection(0);
                settle();
                continue;
            }
            type(pub, R.id.et_input_drill, c[0]);
            view(pub, R.id.tv_sure).performClick();
            assertEquals(c[1], lastToast());
        }
    }

    /**
     * Selling 12 into seed 3's buy offer freezes 12; release without the box ticked is refused and
     * the order stays in state 1, and the buyer's cancel frees the diamonds.
     */
    @Test
    public void frozenDiamondsAndOrderStateChecks() throws Exception {
        String buyer = seed(3);
        int offer = buyOffer(buyer, "12", "0.4");
        logIn("13977110017", true);
        int sold = id(call(myToken(), "otc-order/sell", "publishId", "" + offer, "payType", "1", "payPassword", "123456"));
        assertEquals(12, me().frozen.intValue());
        OT6111BuyOTCDetailActivity seller = myOrder(sold);
        view(seller, R.id.tv_tips).performClick();
        popup().findViewById(R.id.tv_sure).performClick();
        assertEquals("未勾选提示信息", lastToast());
        assertEquals(1, order(sold).get("orderState").getAsInt());
        call(buyer, "otc-order/cancel", "orderId", "" + sold);
        assertEquals(0, me().frozen.intValue());

        // On a bought order, reminding before payment and paying twice are both refused, and the
        // server rejects cancelling a paid order with the message checked below.
        int bought = orderFromSeed("10");
        view(myOrder(bought), R.id.tv_tips).performClick();
        assertEquals("您现在还不能通知卖家", lastToast());
        call(myToken(), "otc-order/pay", "orderId", "" + bought);
        view(myOrder(bought), R.id.tv_pay).performClick();
        assertEquals("已完成支付", lastToast());
        assertEquals("已付款的订单不能取消，如有问题请申诉",
                call(myToken(), "otc-order/cancel", "orderId", "" + bought).get("msg").getAsString());
    }
}
