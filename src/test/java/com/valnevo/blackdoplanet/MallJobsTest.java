/*
 * Drives the shopping mall screens end to end under Robolectric. Each test logs in with its own
 * phone number, walks from the launcher to the mall tab, and then clicks through the goods, cart,
 * order, address, payment and order-list screens, asserting on the texts, counts and visibility
 * those screens show. The static helpers chain into each other: launch reaches the mall tab,
 * tShirt opens the first featured goods, choose fills its spec popup, and buyNow and submit carry
 * an order through confirmation to the pay screen. Screens that are left and returned to are held
 * as ActivityControllers through open, leave and comeBack. Order states the app cannot reach by
 * itself, paid or shipped, are set through the MallRoutes hooks.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4000MineFragment;
import com.valnevo.blackdoplanet.viewController.shoppingmall.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import stubserver.MallRoutes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's jobs, from the launcher and the mall tab, against the stand-in. */
public class MallJobsTest extends AppTest {

    /** ButterKnife drops clicks until its post re-enables them; a test may end before the post runs. */
    static void click(View v) {
        // performClick goes first. Idling the main looper then runs every task already posted to
        // it, including the re-enable post, so two clicks in a row in one test both register.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logging in must come first, because launch starts at the splash screen and expects it to
     * forward straight to the main screen.
     */
    static HomePageActivity mallTab(String phone) {
        logIn(phone);
        return launch();
    }

    /** The launcher (logged in) → the main screen → the mall tab, with its category tabs. */
    static HomePageActivity launch() {
        // next follows the activity the splash screen started, and settle lets the main screen's
        // startup work finish before the mall tab is clicked.
        HomePageActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomePageActivity.class);
        settle();
        click(view(home, R.id.news_layout));
        // The mall fragment exists only after the tab click is processed, and its category tabs
        // fill in later, so both are waited for. The null check is evaluated first; without it
        // mallView would dereference a missing fragment.
        waitUntil(() -> mall(home) != null && ((TabLayout) mallView(home, R.id.tablayout)).getTabCount() > 0);
        settle();
        while (shadowOf(home).getNextStartedActivity() != null) ; // a new user's invitation screen, left
        return home;
    }

    /**
     * Counts only fragments of the wanted class, in the manager's order. The post-increment
     * compares before counting: with index 1 and two matches, the first gives 0 == 1 (false, i
     * becomes 1) and the second gives 1 == 1 (true). The result is null when fewer than index + 1
     * fragments match.
     */
    static Fragment fragment(FragmentActivity a, Class<?> cls, int index) {
        int i = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && i++ == index) return f;
        }
        return null;
    }

    /**
     * Null until the mall tab has been opened, which is why launch waits on this.
     */
    static Fragment mall(HomePageActivity home) {
        return fragment(home, SM8000ShoppingMallFragment.class, 0);
    }

    /**
     * Category pages are the mall fragment's child fragments, in the child manager's order. get(i)
     * throws if that page does not exist yet, so tests select a tab and settle before reading
     * page(home, 1).
     */
    static View page(HomePageActivity home, int i) {
        return mall(home).getChildFragmentManager().getFragments().get(i).getView();
    }

    static View mallView(HomePageActivity home, int id) {
        return mall(home).getView().findViewById(id);
    }

    /** Like next(), but answers the controller, so that the screen can be left and come back to. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // The intent is consumed here, so each started screen can be opened once. The assert fails
        // when the last start was a different screen, and a null intent fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands its extras, such as order numbers, to the new
        // screen. setup runs create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c;
    }

    /**
     * Pausing and stopping without destroying mirrors the app moving to another screen, so
     * comeBack can later restart and resume the same activity.
     */
    static void leave(ActivityController<?> c) {
        c.pause().stop();
    }

    /**
     * restart and resume re-run the screen's resume-time code, where it can reload data a child
     * screen changed. settle lets that reload finish.
     */
    static void comeBack(ActivityController<?> c) {
        c.restart().resume();
        settle();
    }

    /**
     * An exact 1080 by 6000 frame makes adapter views create their children now, so rows and view
     * holders can be found by position. A row below that height would not be created, and the
     * lookups below would fail on it.
     */
    static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
        return v;
    }

    static void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a position without a bound holder, and the
        // test then fails on itemView.
        click(laidOut(list).findViewHolderForAdapterPosition(position).itemView);
    }

    static View row(ListView list, int position) {
        // A ListView keeps children only for visible rows, so the adapter position is shifted by
        // the first visible one. With the tall frame that is normally 0, making the child index
        // equal to the position.
        return laidOut(list).getChildAt(position - list.getFirstVisiblePosition());
    }

    static void clickRow(ListView list, int position) {
        // Runs the list's item-click listener as a tap would, passing position as both the
        // position and the id.
        list.performItemClick(row(list, position), position, position);
    }

    /** Clicks the text view that reads the label (title-bar buttons have no id). */
    static void tap(Activity a, String label) {
        // getTouchables collects the window's touchable views. Every one whose text equals the
        // label is clicked, so two matching views would both be clicked.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) click(v);
        }
    }

    /** SM8230's total, beside the submit button (its rows have a tv_money of their own). */
    static String total(Activity order) {
        // findViewById answers the first match in the tree, so the search starts under the submit
        // button's parent to reach that bar's amount.
        return text((View) view(order, R.id.tv_buy).getParent(), R.id.tv_money);
    }

    /** The category page's first featured goods, the T-shirt (specs white M, white L, black L out of stock) → its details. */
    static SM8220GoodsInfoActivity tShirt(HomePageActivity home) {
        // The goods list fills from a server answer, so its adapter can be null or empty at first.
        RecyclerView goods = page(home, 0).findViewById(R.id.rl_goods);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        // Position 0 is the T-shirt. choose's spec indexes refer to it: 0 is white M, 1 is white
        // L, 2 is black L.
        clickItem(goods, 0);
        SM8220GoodsInfoActivity info = next(home, SM8220GoodsInfoActivity.class);
        // The title appears only once the goods answer has arrived, so a non-empty title means the
        // spec popup has data.
        waitUntil(() -> text(info, R.id.tv_title).length() > 0);
        return info;
    }

    /** SM8220's spec popup: picks the spec, raises the quantity, taps the button. */
    static void choose(SM8220GoodsInfoActivity info, int spec, int qty, int button) {
        // tv_addcar opens the spec popup. The popup button passed as button then decides between
        // adding to the cart and buying now.
        click(view(info, R.id.tv_addcar));
        View pop = popup();
        // spec is the child index in the popup's spec row. A negative spec leaves none picked,
        // which addGoodsToCart uses to get the refusal toast.
        if (spec >= 0) click(((ViewGroup) pop.findViewById(R.id.ll_goods)).getChildAt(spec).findViewById(R.id.tv_search_tag_name));
        // The quantity starts at 1, so qty − 1 taps reach qty. For example, qty 3 taps plus twice.
        for (int i = 1; i < qty; i++) click(pop.findViewById(R.id.tv_add));
        click(pop.findViewById(button));
        // Lets the add-to-cart request or the next screen's start finish before the caller
        // asserts.
        settle();
    }

    /** SM8240 → SM8241, the form and the region picker (广东省 广州市 天河区) → save. */
    static void addAddress(Activity list, String name, String phone, boolean isDefault) {
        // Expects an address list that the caller has already left. The add screen is opened from
        // it, and the caller resumes the list afterwards.
        click(view(list, R.id.bt_add));
        ActivityController<SM8241AddLocationActivity> add = open(list, SM8241AddLocationActivity.class);
        ((TextView) view(add.get(), R.id.et_name)).setText(name);
        ((TextView) view(add.get(), R.id.et_phone)).setText(phone);
        ((TextView) view(add.get(), R.id.et_address)).setText("体育西路1号");
        // The region row starts the picker. The add screen is stopped first so it can be
        // restarted, as it would sit behind the picker in the app.
        click(view(add.get(), R.id.rl_location));
        leave(add);
        SM8242SelectLocationActivity pick = open(add.get(), SM8242SelectLocationActivity.class).get();
        // The region list is the third child of the picker's address container. The same ListView
        // is refilled for each of the three levels.
        ListView regions = (ListView) ((ViewGroup) view(pick, R.id.address)).getChildAt(2);
        // Each pick replaces the list's content, so every level waits for a non-empty adapter
        // again before clicking row 0.
        for (int level = 0; level < 3; level++) {
            waitUntil(() -> regions.getAdapter().getCount() > 0);
            clickRow(regions, 0);
        }
        // The third pick finishes the picker. The add screen must then be resumed to show the
        // chosen region.
        assertTrue(pick.isFinishing());
        comeBack(add);
        // s_v is clicked only when the address should become the default.
        if (isDefault) click(view(add.get(), R.id.s_v));
        ShadowToast.reset(); // so that only this save's answer ends the wait
        // bt_cancel is the button that saves on this screen.
        click(view(add.get(), R.id.bt_cancel));
        // A valid form finishes the screen once the server answers. A refused one stays open with
        // a toast, as manageMallAddresses relies on when the phone is empty.
        waitUntil(() -> add.get().isFinishing() || lastToast() != null);
        // Only a finished add screen is torn down. A refused one is left as it is, so the caller
        // can read its toast and go on.
        if (add.get().isFinishing()) add.pause().stop().destroy();
    }

    /** SM8230 → its address book (SM8240). */
    static ActivityController<SM8240LocationActivity> addressBook(ActivityController<SM8230GoodsOrderActivity> order) {
        // The order screen is stopped before the address book opens, so comeBack(order) later
        // re-runs its resume code with the chosen address.
        click(view(order.get(), R.id.tv_user));
        leave(order);
        return open(order.get(), SM8240LocationActivity.class);
    }

    /** SM8230 → SM8240 (adding an address when there is none) → its first address → submit → the pay screen. */
    static SM8231GoodsPayActivity submit(ActivityController<SM8230GoodsOrderActivity> order) {
        ActivityController<SM8240LocationActivity> list = addressBook(order);
        ListView rows = view(list.get(), R.id.lv_location);
        // An empty address book needs an address first. The book is left while the add screen runs
        // and resumed afterwards so that it reloads.
        if (rows.getAdapter().getCount() == 0) {
            leave(list);
            addAddress(list.get(), "张三", "13812345678", false);
            comeBack(list);
        }
        // The book reloads on resume, so rows may appear only after the server answers.
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        // Clicking an address row in this flow picks it for the order.
        clickRow(rows, 0);
        comeBack(order);
        // Resuming the order screen with an address fetches the freight behind a dialog. The
        // dialog closing means the total is final.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the freight for the address
        click(view(order.get(), R.id.tv_buy));
        // Submitting finishes the order screen once the order exists and starts the pay screen
        // that next follows.
        waitUntil(() -> order.get().isFinishing());
        return next(order.get(), SM8231GoodsPayActivity.class);
    }

    /** Buys the T-shirt (white M) now; answers the new order's pay screen. */
    static SM8231GoodsPayActivity buyNow(HomePageActivity home, int qty) {
        SM8220GoodsInfoActivity info = tShirt(home);
        // Spec 0 is white M, and tv_buy_pop goes straight to the order screen instead of the cart.
        choose(info, 0, qty, R.id.tv_buy_pop);
        ActivityController<SM8230GoodsOrderActivity> order = open(info, SM8230GoodsOrderActivity.class);
        // The total reads ￥ only after the order's quote arrives, so the prefix marks a loaded
        // screen.
        waitUntil(() -> total(order.get()).startsWith("￥"));
        return submit(order);
    }

    /** The Mine tab → 我的订单 (SM8500), its first tab loaded. */
    static SM8500GoodsOrderListActivity orders(HomePageActivity home) {
        // find_layout is the tab that holds the Mine fragment.
        click(view(home, R.id.find_layout));
        click(fragment(home, MN4000MineFragment.class, 0).getView().findViewById(R.id.tv_order));
        SM8500GoodsOrderListActivity list = open(home, SM8500GoodsOrderListActivity.class).get();
        // Tabs load asynchronously. Waiting for a row also requires this account to have at least
        // one order.
        waitUntil(() -> orderRows(list, 0).getAdapter().getCount() > 0);
        return list;
    }

    static ListView orderRows(SM8500GoodsOrderListActivity list, int tab) {
        // Each tab of the order list is an SM8510DefaultFragment, picked by its index among them.
        // Tab 0 lists every order, as myOrdersByStatus shows.
        return fragment(list, SM8510DefaultFragment.class, tab).getView().findViewById(R.id.lv_goods);
    }

    /** A new order, paid and shipped by the tests' hooks (the payment stand-ins refuse). */
    static void shipped(HomePageActivity home) {
        // On the pay screen, getIntentData1 holds the new order's number. The assert fails if
        // either hook refuses to move the order on.
        String no = buyNow(home, 1).getIntentData1();
        assertTrue(MallRoutes.markPaid(no) && MallRoutes.markShipped(no));
    }

    static View firstOrder(HomePageActivity home) {
        // Opens the order list anew each time, so the row shows the newest order's current state.
        return row(orderRows(orders(home), 0), 0);
    }

    // ---- one test a job ----

    @Test
    public void mallTabShowsTopCategoriesAndCartBadge() {
        HomePageActivity home = mallTab("13900012001");
        TabLayout tabs = (TabLayout) mallView(home, R.id.tablayout);
        // Four top categories, checked by the first and last names.
        assertEquals(4, tabs.getTabCount());
        assertEquals("服饰", tabs.getTabAt(0).getText().toString());
        assertEquals("家居", tabs.getTabAt(3).getText().toString());
        // cart_num is written once the cart count arrives. The default of -1 tells "not written
        // yet" apart from an empty cart, so the wait ends only on a real 0.
        waitUntil(() -> PreferencesUtils.getInt(home, "cart_num", -1) == 0);
        // An empty cart hides the badge.
        assertEquals(View.GONE, mallView(home, R.id.tv_message).getVisibility());
        // The mall stores its goods as text in preferences, and the featured T-shirt's name must
        // be in it.
        assertTrue(PreferencesUtils.getString(home, "shopping_goods_info").contains("T恤"));
        // The category icon and the cart icon each start their own screen, and next asserts which
        // one.
        click(mallView(home, R.id.img_type));
        next(home, SM8300GoodsClassificationActivity.class);
        click(mallView(home, R.id.rl_cart));
        next(home, SM8400ShoppingCartActivity.class);
    }

    @Test
    public void leavingBeforeTheMallAnswers() throws InterruptedException {
        logIn("13900012020");
        ActivityController<HomePageActivity> c = open(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomePageActivity.class);
        // A plain performClick, without idling, so the mall's requests are still pending when the
        // screen goes away.
        view(c.get(), R.id.news_layout).performClick();
        // Adds the mall fragment now without running the main looper.
        c.get().getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(300); // the mall's answers wait on the main looper while the main screen closes
        // The screen is destroyed before the answers are delivered, and settling then runs them
        // against a destroyed screen. The test passes as long as nothing throws.
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void categoryPageShowsBannerTypesAndFeaturedGoods() {
        HomePageActivity home = mallTab("13900012002");
        RecyclerView goods = page(home, 0).findViewById(R.id.rl_goods);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        // The first category page features four goods.
        assertEquals(4, goods.getAdapter().getItemCount());
        // The banner widget holds its ViewPager as its first child, and two banner pages are
        // expected.
        ViewPager banner = (ViewPager) ((ViewGroup) page(home, 0).findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals("纯棉圆领短袖T恤", texts(laidOut(goods)).get(0));
        RecyclerView types = laidOut((RecyclerView) page(home, 0).findViewById(R.id.rl_type));
        assertEquals("[T恤, 衬衫, 连衣裙, 卫衣]", texts(types).toString());
        // Position 2 of the type row is the dress type. The list it opens must contain the floral
        // dress and show the type's name.
        clickItem(types, 2);
        SM8210GoodsListActivity list = next(home, SM8210GoodsListActivity.class);
        RecyclerView found = view(list, R.id.rl_goods);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        assertTrue(texts(laidOut(found)).contains("碎花雪纺连衣裙"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("连衣裙"));
        // tv_more opens the whole category: all four goods, titled with the category's name.
        click(page(home, 0).findViewById(R.id.tv_more));
        SM8210GoodsListActivity all = next(home, SM8210GoodsListActivity.class);
        waitUntil(() -> ((RecyclerView) view(all, R.id.rl_goods)).getAdapter().getItemCount() == 4);
        assertTrue(texts(all.getWindow().getDecorView()).contains("服饰"));
        ((TabLayout) mallView(home, R.id.tablayout)).getTabAt(1).select();
        settle();
        RecyclerView more = laidOut((RecyclerView) page(home, 1).findViewById(R.id.rl_type));
        // The second category's type row holds eight items. The eighth, at position 7, is the
        // view-all entry, which opens the category tree instead of a goods list.
        assertEquals(8, more.getAdapter().getItemCount());
        assertEquals("查看全部", texts(more).get(7));
        clickItem(more, 7);
        next(home, SM8300GoodsClassificationActivity.class);
    }

    @Test
    public void categoryTreeOpensGoodsOfAType() {
        HomePageActivity home = mallTab("13900012003");
        click(mallView(home, R.id.img_type));
        SM8300GoodsClassificationActivity tree = open(home, SM8300GoodsClassificationActivity.class).get();
        List<String> all = texts(tree.getWindow().getDecorView());
        assertTrue(all.toString(), all.containsAll(asList("服饰", "数码", "食品", "家居")));
        // The first SM8310 fragment lists the first category's entries in the order shown.
        // Position 2 is the shirt type, whose list holds exactly one goods.
        RecyclerView types = laidOut((RecyclerView) fragment(tree, SM8310DefaultFragment.class, 0).getView().findViewById(R.id.recycler));
        assertEquals("[男装, T恤, 衬衫, 女装, 连衣裙, 卫衣]", texts(types).toString());
        clickItem(types, 2);
        SM8210GoodsListActivity list = next(tree, SM8210GoodsListActivity.class);
        RecyclerView found = view(list, R.id.rl_goods);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("商务免烫长袖衬衫", texts(laidOut(found)).get(0));
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void searchGoodsAndSortByPrice() {
        HomePageActivity home = mallTab("13900012004");
        click(mallView(home, R.id.ll_search));
        SM8200SearchGoodsActivity search = next(home, SM8200SearchGoodsActivity.class);
        EditText field = view(search, R.id.et_googs);
        field.setText("快充");
        // IME_ACTION_SEARCH runs the field's search action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SM8210GoodsListActivity list = next(search, SM8210GoodsListActivity.class);
        RecyclerView found = view(list, R.id.rl_goods);
        // The query matches two goods.
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertTrue(texts(list.getWindow().getDecorView()).contains("搜索"));
        // The price header toggles the sort. The first tap puts the charger first, and the second
        // tap reverses the order, which is waited for because the list reloads.
        click(view(list, R.id.ll_money));
        settle();
        assertEquals("20W快充充电头", texts(laidOut(found)).get(0));
        click(view(list, R.id.ll_money));
        waitUntil(() -> texts(laidOut(found)).get(0).equals("编织快充数据线1米"));
        // Both goods are on the one page: the first pull up already finds no more.
        pullUp(view(list, R.id.refresh));
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void goodsDetailsAndParameters() {
        HomePageActivity home = mallTab("13900012005");
        SM8220GoodsInfoActivity info = tShirt(home);
        assertEquals("纯棉圆领短袖T恤", text(info, R.id.tv_title));
        // The price shows the specs' range. The white specs cost 59, as the cart totals below bear
        // out.
        assertEquals("59.00-69.00", text(info, R.id.tv_price));
        // This freight of 8 is added to every order total below; one T-shirt gives 59 + 8 = 67.
        assertEquals("快递：8.0元", text(info, R.id.tv_kuaidi));
        assertEquals("下单再送20黑钻", text(info, R.id.tv_jiangli));
        assertEquals("材质  版型...", text(info, R.id.tv_cansu));
        // The details show two images.
        assertEquals(2, ((ViewGroup) view(info, R.id.ll_images)).getChildCount());
        click(view(info, R.id.rl_cansu));
        // The parameters popup lists names and their values.
        ListView params = popup().findViewById(R.id.lv_param);
        assertTrue(texts(laidOut(params)).containsAll(asList("材质", "纯棉", "产地", "广东")));
    }

    @Test
    public void addGoodsToCart() {
        HomePageActivity home = mallTab("13900012006");
        SM8220GoodsInfoActivity info = tShirt(home);
        // With no spec picked, adding is refused with a toast.
        choose(info, -1, 1, R.id.tv_addcar_pop);
        assertEquals("请选择商品", lastToast());
        // The popup is still open after the refusal. The black L tag is disabled because that spec
        // is out of stock.
        View black = ((ViewGroup) popup().findViewById(R.id.ll_goods)).getChildAt(2).findViewById(R.id.tv_search_tag_name);
        assertFalse(black.isEnabled());
        // Two white L: the badge goes from 0 to 2.
        choose(info, 1, 2, R.id.tv_addcar_pop);
        waitUntil(() -> "加入成功".equals(lastToast()));
        assertEquals(2, PreferencesUtils.getInt(info, "cart_num"));
        click(view(info, R.id.rl_cart));
        SM8400ShoppingCartActivity cart = next(info, SM8400ShoppingCartActivity.class);
        ListView rows = view(cart, R.id.lv_goods);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The cart row shows the spec text and the quantity 2.
        assertTrue(texts(row(rows, 0)).containsAll(asList("纯棉圆领短袖T恤", "颜色:白色 尺码:L", "2")));
    }

    @Test
    public void buyNowQuotesTheGoods() {
        HomePageActivity home = mallTab("13900012007");
        SM8220GoodsInfoActivity info = tShirt(home);
        choose(info, 0, 3, R.id.tv_buy_pop);
        SM8230GoodsOrderActivity order = next(info, SM8230GoodsOrderActivity.class);
        waitUntil(() -> total(order).startsWith("￥"));
        // Three at 59 plus 8 freight: 3 × 59 + 8 = 185.
        assertEquals("￥185.0", total(order));
        // Without an address the name line shows a prompt.
        assertEquals("请添加收货地址", text(order, R.id.tv_name));
        assertTrue(texts(order.getWindow().getDecorView()).contains("纯棉圆领短袖T恤"));
        // Submitting without an address is refused.
        click(view(order, R.id.tv_buy));
        assertEquals("请选择地址", lastToast());
    }

    @Test
    public void manageCartAndCheckOut() {
        HomePageActivity home = mallTab("13900012008");
        SM8220GoodsInfoActivity info = tShirt(home);
        // One white M, then two white L: the badge reads 1 + 2 = 3 in two cart rows.
        choose(info, 0, 1, R.id.tv_addcar_pop);
        choose(info, 1, 2, R.id.tv_addcar_pop);
        waitUntil(() -> PreferencesUtils.getInt(info, "cart_num") == 3);
        click(view(info, R.id.rl_cart));
        ActivityController<SM8400ShoppingCartActivity> c = open(info, SM8400ShoppingCartActivity.class);
        SM8400ShoppingCartActivity cart = c.get();
        ListView rows = view(cart, R.id.lv_goods);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Nothing is ticked, so checkout is refused.
        click(view(cart, R.id.tv_buy));
        assertEquals("请选择商品", lastToast());
        // Plus on row 0, the single white M, raises it to 2 and the badge to 4.
        click(row(rows, 0).findViewById(R.id.tv_add));
        waitUntil(() -> PreferencesUtils.getInt(cart, "cart_num") == 4);
        // The title-bar button switches the cart to managing mode, where tv_delete removes the
        // ticked rows, here row 1.
        tap(cart, "管理");
        click(row(rows, 1).findViewById(R.id.cb_all));
        click(view(cart, R.id.tv_delete));
        waitUntil(() -> "删除成功".equals(lastToast()));
        assertEquals(1, rows.getAdapter().getCount());
        // Back in normal mode, ticking the remaining row gives 2 × 59 = 118.
        tap(cart, "完成");
        click(row(rows, 0).findViewById(R.id.cb_all));
        assertEquals("118.0", text(cart, R.id.tv_money));
        click(view(cart, R.id.tv_buy));
        SM8230GoodsOrderActivity order = next(cart, SM8230GoodsOrderActivity.class);
        waitUntil(() -> total(order).startsWith("￥"));
        // The order adds freight: 118 + 8 = 126.
        assertEquals("￥126.0", total(order));
    }

    @Test
    public void confirmCartOrderWithAddressAndSubmit() {
        HomePageActivity home = mallTab("13900012009");
        SM8220GoodsInfoActivity info = tShirt(home);
        choose(info, 0, 2, R.id.tv_addcar_pop);
        waitUntil(() -> PreferencesUtils.getInt(info, "cart_num") == 2);
        click(view(info, R.id.rl_cart));
        SM8400ShoppingCartActivity cart = next(info, SM8400ShoppingCartActivity.class);
        ListView rows = view(cart, R.id.lv_goods);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        click(row(rows, 0).findViewById(R.id.cb_all));
        click(view(cart, R.id.tv_buy));
        ActivityController<SM8230GoodsOrderActivity> order = open(cart, SM8230GoodsOrderActivity.class);
        waitUntil(() -> total(order.get()).startsWith("￥"));
        // submit first adds an address, because this account has none.
        SM8231GoodsPayActivity pay = submit(order);
        // 2 × 59 + 8 = 126 is carried to the pay screen.
        assertEquals("￥126.0", text(pay, R.id.tv_money));
        // The order number is at least fifteen digits.
        assertTrue(pay.getIntentData1().matches("\\d{15,}"));
        // Ordering the cart's goods empties it, so the badge returns to 0.
        assertEquals(0, PreferencesUtils.getInt(pay, "cart_num"));
    }

    @Test
    public void payStaysUnpaidWithAlipayAndWeChat() {
        HomePageActivity home = mallTab("13900012010");
        // Rebuilds the pay screen from buyNow's intent so the test holds a controller it can
        // destroy afterwards.
        ActivityController<SM8231GoodsPayActivity> c = Robolectric.buildActivity(SM8231GoodsPayActivity.class, buyNow(home, 1).getIntent()).setup();
        SM8231GoodsPayActivity pay = c.get();
        // Paying with no method chosen is refused.
        click(view(pay, R.id.tv_pay));
        assertEquals("请选择付款方式", lastToast());
        // Alipay fails and keeps the screen open.
        click(view(pay, R.id.rl_ali));
        click(view(pay, R.id.tv_pay));
        waitUntil(() -> "支付失败".equals(lastToast()));
        assertFalse(pay.isFinishing());
        // WeChat without the app installed finishes the screen with a toast.
        click(view(pay, R.id.rl_wx));
        click(view(pay, R.id.tv_pay));
        waitUntil(pay::isFinishing);
        assertEquals("请先安装微信", lastToast());
        // The pay screen is torn down before the order list opens, and the order is still unpaid
        // there.
        c.pause().stop().destroy();
        SM8500GoodsOrderListActivity list = orders(home);
        assertEquals("待付款", text(row(orderRows(list, 0), 0), R.id.tv_statue));
    }

    @Test
    public void manageMallAddresses() {
        HomePageActivity home = mallTab("13900012011");
        SM8220GoodsInfoActivity info = tShirt(home);
        choose(info, 0, 1, R.id.tv_buy_pop);
        ActivityController<SM8230GoodsOrderActivity> order = open(info, SM8230GoodsOrderActivity.class);
        ActivityController<SM8240LocationActivity> c = addressBook(order);
        SM8240LocationActivity list = c.get();
        ListView rows = view(list, R.id.lv_location);
        // The book is left so the add screens run over it, and comeBack(c) later reloads it.
        leave(c);
        // An empty phone is refused, and that add screen stays open.
        addAddress(list, "张三", "", false);
        assertEquals("请输入联系电话", lastToast());
        click(view(list, R.id.bt_add));
        // A filled form without a region is refused with the address toast.
        SM8241AddLocationActivity blank = open(list, SM8241AddLocationActivity.class).get();
        type(blank, R.id.et_name, "张三");
        type(blank, R.id.et_phone, "13812345678");
        type(blank, R.id.et_address, "体育西路1号");
        click(view(blank, R.id.bt_cancel));
        assertEquals("请选择地址", lastToast());
        addAddress(list, "张三", "13812345678", false);
        addAddress(list, "李四", "13912345678", false);
        // The two saved addresses appear after the book resumes.
        comeBack(c);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The row text joins the picked region and the street.
        assertTrue(texts(row(rows, 0)).contains("　　　广东省广州市天河区体育西路1号"));
        // tv_set switches the rows to edit mode, with edit and delete buttons.
        click(view(list, R.id.tv_set));
        // Editing opens the add screen filled with the row's data, and saving finishes it.
        click(row(rows, 1).findViewById(R.id.rl_edit));
        leave(c);
        ActivityController<SM8241AddLocationActivity> edit = open(list, SM8241AddLocationActivity.class);
        assertEquals("李四", text(edit.get(), R.id.et_name));
        ((TextView) view(edit.get(), R.id.et_name)).setText("李小四");
        click(view(edit.get(), R.id.bt_cancel));
        waitUntil(() -> edit.get().isFinishing());
        comeBack(c);
        // The new name shows on row 1 after the book reloads.
        waitUntil(() -> texts(row(rows, 1)).contains("李小四"));
        click(row(rows, 0).findViewById(R.id.rl_delet));
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // In edit mode a row click does not pick an address.
        clickRow(rows, 0);
        assertFalse(list.isFinishing());
        // img_back ends edit mode without leaving the book. A row click then picks the address and
        // finishes the book.
        click(view(list, R.id.img_back));
        clickRow(rows, 0);
        assertTrue(list.isFinishing());
        comeBack(order);
        // The picked address's name shows on the order screen.
        assertEquals("李小四", text(order.get(), R.id.tv_name));
    }

    @Test
    public void myOrdersByStatus() {
        HomePageActivity home = mallTab("13900012012");
        // One unpaid order of one piece, then a paid and shipped order of two pieces.
        buyNow(home, 1);
        String paid = buyNow(home, 2).getIntentData1();
        assertTrue(MallRoutes.markPaid(paid) && MallRoutes.markShipped(paid));
        SM8500GoodsOrderListActivity list = orders(home);
        // Tab 0 lists both orders with the newest first. The shipped row offers tracking and
        // receipt, totalling 2 × 59 + 8 = 126.
        assertEquals(2, orderRows(list, 0).getAdapter().getCount());
        assertTrue(texts(row(orderRows(list, 0), 0)).containsAll(asList("已付款", "查看物流", "确认收货", "共2件商品，合计：￥126.0")));
        // Selecting and settling each tab lets its page load before its list is read.
        for (int tab = 1; tab <= 3; tab++) {
            ((TabLayout) view(list, R.id.tablayout)).getTabAt(tab).select();
            settle();
        }
        // Tab 1 holds the unpaid order, tab 2 the shipped one, and tab 3 is empty.
        assertEquals("待付款", text(row(orderRows(list, 1), 0), R.id.tv_statue));
        assertEquals(1, orderRows(list, 1).getAdapter().getCount());
        assertEquals(1, orderRows(list, 2).getAdapter().getCount());
        assertEquals(0, orderRows(list, 3).getAdapter().getCount());
    }

    /** Mine → my orders → the newest order's row → its detail (SM8520). */
    static ActivityController<SM8520GoodsOrderIndoActivity> detail(HomePageActivity home) {
        SM8500GoodsOrderListActivity list = orders(home);
        // ll_goods on a row opens that order's detail.
        click(row(orderRows(list, 0), 0).findViewById(R.id.ll_goods));
        ActivityController<SM8520GoodsOrderIndoActivity> c = open(list, SM8520GoodsOrderIndoActivity.class);
        // Loaded means a status text is shown and the mask is hidden.
        waitUntil(() -> text(c.get(), R.id.tv_statue).length() > 0 && view(c.get(), R.id.mask).getVisibility() == View.GONE);
        return c;
    }

    @Test
    public void orderDetailCopyAndCancel() {
        HomePageActivity home = mallTab("13900012013");
        String no = buyNow(home, 1).getIntentData1();
        SM8520GoodsOrderIndoActivity detail = detail(home).get();
        assertEquals("待付款", text(detail, R.id.tv_statue));
        // The detail's order number is the pay screen's number with 01 appended.
        assertEquals("订单编号：" + no + "01", text(detail, R.id.tv_order_num));
        // The phone's middle four digits are masked.
        assertEquals("张三   138****5678", text(detail, R.id.tv_address_message));
        click(view(detail, R.id.tv_copy));
        // Copying puts the full order number on the clipboard.
        assertEquals(no + "01", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        click(view(detail, R.id.tv_cancel));
        waitUntil(() -> "退单成功".equals(lastToast()));
        // A cancelled order can no longer be marked paid.
        assertFalse(MallRoutes.markPaid(no));
        assertEquals("已取消", text(firstOrder(home), R.id.tv_statue));
    }

    @Test
    public void confirmReceipt() {
        String phone = "13900012014";
        HomePageActivity home = mallTab(phone);
        shipped(home);
        // The account balance before receipt, read from the server's store.
        java.math.BigDecimal before = server.store.byPhone(phone).balance;
        TextView receive = firstOrder(home).findViewById(R.id.tv_shouhuo);
        assertEquals("确认收货", receive.getText().toString());
        click(receive);
        waitUntil(() -> "收货成功".equals(lastToast()));
        assertEquals("已收货", text(firstOrder(home), R.id.tv_shouhuo));
        // Receiving credits 20 to the balance, the reward the goods details promise.
        assertEquals(20, server.store.byPhone(phone).balance.subtract(before).intValue());
    }

    @Test
    public void trackTheShipment() {
        HomePageActivity home = mallTab("13900012015");
        shipped(home);
        SM8500GoodsOrderListActivity list = orders(home);
        click(row(orderRows(list, 0), 0).findViewById(R.id.tv_wuliu));
        SM8530LogisticsActivity track = open(list, SM8530LogisticsActivity.class).get();
        waitUntil(() -> text(track, R.id.tv_num).length() > 0);
        // The carrier's name and three tracking events are shown.
        assertEquals("顺丰速运", text(track, R.id.tv_name));
        assertEquals(3, ((ListView) view(track, R.id.lv_goods)).getAdapter().getCount());
        click(view(track, R.id.tv_copy));
        // Copying puts the tracking number on the clipboard.
        assertEquals(text(track, R.id.tv_num), ((ClipboardManager) track.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void applyForRefund() {
        HomePageActivity home = mallTab("13900012016");
        // Paid but not shipped, so the detail offers a refund.
        MallRoutes.markPaid(buyNow(home, 1).getIntentData1());
        ActivityController<SM8520GoodsOrderIndoActivity> c = detail(home);
        assertEquals("支付成功，待发货", text(c.get(), R.id.tv_statue));
        click(view(c.get(), R.id.tv_change));
        leave(c);
        SM8540GoodsRefundActivity refund = open(c.get(), SM8540GoodsRefundActivity.class).get();
        click(view(refund, R.id.tv_cancel));
        assertEquals("请选择货物状态", lastToast());
        // The goods-state spinner must be chosen before the reason spinner.
        select(view(refund, R.id.sn_statue), 1);
        click(view(refund, R.id.tv_cancel));
        assertEquals("请选择退款原因", lastToast());
        select(view(refund, R.id.sn_tuikuan), 3);
        click(view(refund, R.id.tv_cancel));
        waitUntil(() -> "退款提交成功".equals(lastToast()));
        // The refund screen finishes, and the detail's refund button is already hidden before the
        // detail resumes.
        assertTrue(refund.isFinishing());
        assertEquals(View.GONE, view(c.get(), R.id.tv_change).getVisibility());
        comeBack(c);
        // Resuming reloads the detail, which then shows the refund state.
        waitUntil(() -> "退换货中".equals(text(c.get(), R.id.tv_statue)));
    }

    /**
     * setSelection alone does not call the listener at once. Laying out and idling deliver the
     * selection to the spinner's listener now.
     */
    static void select(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        laidOut(spinner);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void cartTotalsFollowTheSelectionAndTheBadge() {
        HomePageActivity home = mallTab("13900012017");
        SM8220GoodsInfoActivity info = tShirt(home);
        // One white L, then two white M: the badge reads 3.
        choose(info, 1, 1, R.id.tv_addcar_pop);
        choose(info, 0, 2, R.id.tv_addcar_pop);
        waitUntil(() -> PreferencesUtils.getInt(info, "cart_num") == 3);
        click(view(info, R.id.rl_cart));
        SM8400ShoppingCartActivity cart = next(info, SM8400ShoppingCartActivity.class);
        ListView rows = view(cart, R.id.lv_goods);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // cbAll is the cart screen's static select-all box. Ticking it selects both rows: 3 × 59 =
        // 177.
        click(SM8400ShoppingCartActivity.cbAll);
        laidOut(rows);
        assertEquals("177.0", text(cart, R.id.tv_money));
        // Unticking row 1, two pieces, leaves 59.
        click(row(rows, 1).findViewById(R.id.cb_all));
        assertEquals("59.0", text(cart, R.id.tv_money));
        // Minus at quantity 1 is refused.
        click(row(rows, 0).findViewById(R.id.tv_subtract));
        assertEquals("不可少于一件", lastToast());
        // Managing mode deletes the ticked row 0, leaving a badge of 2.
        tap(cart, "管理");
        click(view(cart, R.id.tv_delete));
        waitUntil(() -> "删除成功".equals(lastToast()));
        assertEquals(2, PreferencesUtils.getInt(cart, "cart_num"));
        // A fresh launch reads the stored count and shows it on the badge.
        HomePageActivity again = launch();
        assertEquals("2", text(mall(again).getView(), R.id.tv_message));
        assertEquals(View.VISIBLE, mallView(again, R.id.tv_message).getVisibility());
    }

    @Test
    public void orderButtonsFollowItsState() {
        HomePageActivity home = mallTab("13900012018");
        String no = buyNow(home, 1).getIntentData1();
        ActivityController<SM8520GoodsOrderIndoActivity> c = detail(home);
        // An unpaid order hides the refund button and offers to pay.
        assertEquals(View.GONE, view(c.get(), R.id.tv_change).getVisibility());
        assertEquals("立刻支付", text(c.get(), R.id.tv_pay));
        click(view(c.get(), R.id.tv_pay));
        SM8231GoodsPayActivity pay = next(c.get(), SM8231GoodsPayActivity.class);
        // Paying from the detail uses the detail's number; 59 + 8 = 67.
        assertEquals(no + "01", pay.getIntentData1());
        assertEquals("￥67.0", text(pay, R.id.tv_money));
        // Once paid but not yet shipped, the row reads 待收货 and hides tracking.
        MallRoutes.markPaid(no);
        View paid = firstOrder(home);
        assertEquals("待收货", text(paid, R.id.tv_shouhuo));
        assertEquals(View.GONE, paid.findViewById(R.id.tv_wuliu).getVisibility());
    }

    @Test
    public void oneAddressIsTheDefaultWhileThereIsAny() {
        HomePageActivity home = mallTab("13900012019");
        SM8220GoodsInfoActivity info = tShirt(home);
        choose(info, 0, 1, R.id.tv_buy_pop);
        ActivityController<SM8230GoodsOrderActivity> order = open(info, SM8230GoodsOrderActivity.class);
        ActivityController<SM8240LocationActivity> c = addressBook(order);
        ListView rows = view(c.get(), R.id.lv_location);
        leave(c);
        // The first address is not the default, and the second one is.
        addAddress(c.get(), "张三", "13812345678", false);
        addAddress(c.get(), "李四", "13912345678", true);
        comeBack(c);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // tv_lock marks the default row.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.tv_lock).getVisibility());
        click(view(c.get(), R.id.tv_set));
        // Deleting the default makes the remaining address the default.
        click(row(rows, 1).findViewById(R.id.rl_delet));
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_lock).getVisibility());
        // A new buy-now order fills in the default address by itself.
        choose(info, 0, 1, R.id.tv_buy_pop);
        SM8230GoodsOrderActivity second = next(info, SM8230GoodsOrderActivity.class);
        waitUntil(() -> "张三".equals(text(second, R.id.tv_name)));
    }
}
