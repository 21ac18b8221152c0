/*
 * Drives the credit-life tab of the main screen under Robolectric against the StubServer that
 * AppTest starts, with one phone number per test so that each test's server-side user is its own.
 * openTab must run first: it logs in, follows the splash screen to HomePageActivity, taps the tab
 * and stores the screen and the CT7000CreditLifeFragment in fields that pager, page and show then
 * read. show selects a tab and idles until the pager has moved, and rows forces a layout because a
 * ListView has children only after one. Server effects are checked through server.store, and
 * server.data flags a test changes are put back in a finally block, since the server lives for the
 * whole JVM.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnevo.blackdoplanet.bean.UserRecordBean;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7000CreditLifeFragment;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7100InvestmentFragment;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7200BorrowMoneyFragment;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7210ReceivingQuotaActivity;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7300MyCreditFragment;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7310CreditListInfoActivity;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7320MyCreditScoreActivity;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;
import com.valnevo.blackdoplanet.viewController.mine.MN4510BuyStorageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit-life tab's jobs, from the main screen against the backend stand-in. */
public class CreditJobsTest extends AppTest {

    /**
     * Set by openTab; every next(home, …) call reads the queue of screens started from it.
     */
    private HomePageActivity home;
    /**
     * Found among home's fragments by openTab, so pager, page and show throw a
     * NullPointerException in a test that has not called openTab. A second openTab in the same
     * test keeps the old value if no new fragment is found.
     */
    private CT7000CreditLifeFragment tab;

    @Test
    public void tabShowsOnePagePerOpenFlagWithTheLastSelected() {
        // With the server's openStatus flags as they stand, three pages appear, and the pager
        // starts on the last one, index 2.
        openTab("13900090001");
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我要投资", tabs.getTabAt(0).getText());
        assertEquals("我要借钱", tabs.getTabAt(1).getText());
        assertEquals("我的信用", tabs.getTabAt(2).getText());
        assertEquals(2, pager().getCurrentItem());
        assertTrue(page(2) instanceof CT7300MyCreditFragment);
    }

    @Test
    public void investAppliesForWealthAndBuysPiggyBankProducts() {
        // Both lists live on page 0, so one show(0) call is enough; piggy is read from that same
        // fragment afterwards.
        String phone = "13900090002";
        openTab(phone);
        ListView wealth = show(0).getView().findViewById(R.id.lv_licai);
        ListView piggy = page(0).getView().findViewById(R.id.lv_heizuan);
        // The two lists fill from separate replies, so a single wait covers both counts rather
        // than returning when only one has arrived.
        waitUntil(() -> rows(wealth) == 3 && rows(piggy) == 3);
        assertTrue(texts(wealth).contains("季季盈"));
        // Row 1 is the second wealth product, and its apply button records a finance click with
        // type 3 and productId 2. next also takes the web page's start off home's queue so that
        // later next calls don't meet it.
        wealth.getChildAt(1).findViewById(R.id.tv_apply).performClick();
        next(home, BPWebviewTwoActivity.class);
        waitUntil(() -> clicks(phone).size() == 1);
        assertEquals(3, clicks(phone).get(0).get("type"));
        assertEquals(2, clicks(phone).get(0).get("productId"));

        // Row 2 of the piggy-bank list is sold out: it gives a toast and starts nothing. Row 0
        // opens the buy screen with the product name as an extra.
        piggy.performItemClick(piggy.getChildAt(2), 2, 2);
        assertEquals("此商品已售完", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        piggy.performItemClick(piggy.getChildAt(0), 0, 0);
        MN4510BuyStorageActivity buy = next(home, MN4510BuyStorageActivity.class);
        assertEquals("黑钻宝1个月", buy.getIntent().getStringExtra("name"));
    }

    @Test
    public void borrowSendsClosedLoansToTheQuotaScreen() {
        openTab("13900090003");
        ListView loans = show(1).getView().findViewById(R.id.lv_daikuan);
        waitUntil(() -> rows(loans) == 2);
        assertTrue(texts(loans).containsAll(Arrays.asList("闪电借", "安心分期")));
        // tv_getmoney is the featured loan, whose quota screen gets "1" as data1. A row's apply
        // button passes that loan's id and its page address instead, as the next asserts show.
        page(1).getView().findViewById(R.id.tv_getmoney).performClick();
        assertEquals("1", next(home, CT7210ReceivingQuotaActivity.class).getIntentData1());
        loans.getChildAt(0).findViewById(R.id.tv_apply).performClick();
        CT7210ReceivingQuotaActivity quota = next(home, CT7210ReceivingQuotaActivity.class);
        assertEquals("2", quota.getIntentData1());
        assertEquals("http://127.0.0.1/static/loan/2.html", quota.getIntentData2());
        assertEquals("您暂时不能申请", ((TextView) view(quota, R.id.tv_title)).getText().toString());
    }

    @Test
    public void quotaOpensOnceTheLevelIsRaisedAndTheRulesAreAgreed() {
        String phone = "13900090004";
        // Gives this test its own ANDROID_ID, so the accounts that bindEveryAccount binds on the
        // server are not already bound to another test's user.
        device("d4device00000004");
        openTab(phone);
        ListView loans = show(1).getView().findViewById(R.id.lv_daikuan);
        waitUntil(() -> rows(loans) == 2);
        // Constant.leavl is the static level the app keeps, 3 for this user once the loan page has
        // loaded. Anything at or below 5 gives the quota screen that leads to the score screen.
        assertEquals(3, Constant.leavl);
        page(1).getView().findViewById(R.id.tv_getmoney).performClick();
        CT7210ReceivingQuotaActivity low = next(home, CT7210ReceivingQuotaActivity.class);
        bindEveryAccount(low);
        // Leaving page 1 and coming back lets the app read the level again; the wait holds until
        // the static reads the raised value 7.
        show(2);
        show(1);
        waitUntil(() -> Constant.leavl == 7);
        // Another loan, opened from its row, leaves the featured loan's quota screen in place.
        ListView others = page(1).getView().findViewById(R.id.lv_daikuan);
        // rows is called only for its layout pass, which creates the row views so that
        // getChildAt(0) is not null.
        rows(others);
        others.getChildAt(0).findViewById(R.id.tv_apply).performClick();
        CT7210ReceivingQuotaActivity other = next(home, CT7210ReceivingQuotaActivity.class);
        assertEquals("2", other.getIntentData1());
        // Loan 2 is opened first, from its row; the featured loan's quota screen, opened next,
        // must still show the success title rather than jumping ahead.
        agreeAndOpen(other);
        waitUntil(other::isFinishing);
        page(1).getView().findViewById(R.id.tv_getmoney).performClick();
        CT7210ReceivingQuotaActivity quota = next(home, CT7210ReceivingQuotaActivity.class);
        assertEquals("恭喜您可以使用此借贷产品", ((TextView) view(quota, R.id.tv_title)).getText().toString());

        // Confirming without ticking the rules gives a toast and dismisses the popup. agreeAndOpen
        // then opens a new popup, ticks the box and confirms.
        view(quota, R.id.tv_open).performClick();
        PopupWindow popup = popupWindow();
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("未勾选提示信息", lastToast());
        assertFalse(popup.isShowing());
        agreeAndOpen(quota);
        waitUntil(quota::isFinishing);
        // Once opened, the quota screen starts the web page of loan 1 with the address as the
        // "url" extra.
        assertEquals("http://127.0.0.1/static/loan/1.html",
                next(quota, BPWebviewTwoActivity.class).getIntent().getStringExtra("url"));
        User u = server.store.byPhone(phone);
        // The order check expects loan 2 before loan 1 in the set's iteration, matching the order
        // in which they were opened. The balance is asserted to end at zero.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(((Set<?>) u.extra.get("openLoans")).toArray()));
        assertEquals(0, u.balance.intValue());
        // After both opens, two finance clicks are recorded. With loan 1 open, the featured button
        // goes straight to the web page and adds a third.
        waitUntil(() -> clicks(phone).size() == 2);

        page(1).getView().findViewById(R.id.tv_getmoney).performClick();
        next(home, BPWebviewTwoActivity.class);
        waitUntil(() -> clicks(phone).size() == 3);
    }

    @Test
    public void creditLevelScoreAndHistoryTenAPage() {
        openTab("13900090005");
        View credit = page(2).getView();
        // The level and score arrive in one reply, so both texts are awaited together before the
        // loan rows.
        waitUntil(() -> "V3".equals(text(credit, R.id.tv_level)) && "530".equals(text(credit, R.id.tv_xinyongfen)));
        waitUntil(() -> rows(credit.findViewById(R.id.lv_daikuan)) == 3);
        credit.findViewById(R.id.tv_credit_list).performClick();
        CT7310CreditListInfoActivity records = next(home, CT7310CreditListInfoActivity.class);
        ListView list = view(records, R.id.lv_credit);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("消费稳定性评估", text(list.getChildAt(0), R.id.tv_action));
        assertEquals("-5", text(list.getChildAt(0), R.id.tv_score));
        View refresh = view(records, R.id.refresh);
        // A negative dy drags up from the list's end, which the refresh layout takes as a request
        // to load more.
        pull(list, refresh, -600);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("手机号认证", ((UserRecordBean.ResultBean.ContentBean) list.getAdapter().getItem(11)).getAction());
        pull(list, refresh, -600);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(12, list.getAdapter().getCount());
        // The list must be at its top for a downward drag to reach the refresh layout as a refresh
        // rather than scroll the list.
        list.setSelection(0);
        pull(list, refresh, 600);
        waitUntil(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void verifyingAnAccountRaisesTheScoreAndAnAccountBindsOnce() {
        String phone = "13900090006";
        // Its own device id keeps the accounts this test binds apart from those of the other
        // tests.
        device("d6device00000006");
        openTab(phone);
        page(2).getView().findViewById(R.id.tv_credit_up).performClick();
        CT7320MyCreditScoreActivity score = next(home, CT7320MyCreditScoreActivity.class);
        // Phone verification and the score of 530 come in one reply; tv_qq still reads unverified.
        waitUntil(() -> "已认证".equals(text(score, R.id.tv_phone)) && "530".equals(text(score, R.id.tv_secode)));
        assertEquals("中等", text(score, R.id.tv_state));
        assertEquals("未认证", text(score, R.id.tv_qq));
        assertTrue(text(score, R.id.tv_time).startsWith("评估时间："));
        // Binding the rl_wechat account finishes the score screen, and the server stores a bind
        // whose value starts with "weixin_".
        view(score, R.id.rl_wechat).performClick();
        waitUntil(score::isFinishing);
        Map<?, ?> binds = (Map<?, ?>) server.store.byPhone(phone).extra.get("binds");
        assertTrue(binds.get("wechat").toString().startsWith("weixin_"));

        // Reopening shows the score risen from 530 to 550 and the state changed. A second tap on
        // the same row neither finishes the screen nor adds a bind, so binds still has one entry.
        page(2).getView().findViewById(R.id.tv_credit_up).performClick();
        CT7320MyCreditScoreActivity again = next(home, CT7320MyCreditScoreActivity.class);
        waitUntil(() -> "已认证".equals(text(again, R.id.tv_weixin)) && "550".equals(text(again, R.id.tv_secode)));
        assertEquals("良好", text(again, R.id.tv_state));
        view(again, R.id.rl_wechat).performClick();
        settle();
        assertFalse(again.isFinishing());
        assertEquals(1, binds.size());

        // The second phone runs on the same device id as the first, so its wechat account is the
        // one already bound. The server answers with the toast and leaves this user's binds empty.
        openTab("13900090016");
        page(2).getView().findViewById(R.id.tv_credit_up).performClick();
        CT7320MyCreditScoreActivity other = next(home, CT7320MyCreditScoreActivity.class);
        view(other, R.id.rl_wechat).performClick();
        waitUntil(() -> "此账号已绑定".equals(lastToast()));
        assertFalse(other.isFinishing());
        assertTrue(((Map<?, ?>) server.store.byPhone("13900090016").extra.get("binds")).isEmpty());
    }

    @Test
    public void openStatusFlagsChooseThePages() {
        // Only wealthManager and creditCard are turned off, which leaves the borrow page alone. It
        // is then both the only tab and the selected one.
        JsonObject flags = server.data.getAsJsonObject("openStatus");
        flags.addProperty("wealthManager", false);
        flags.addProperty("creditCard", false);
        // The flags are restored even if openTab fails, because later tests share the same
        // server.data.
        try {
            openTab("13900090007");
        } finally {
            flags.addProperty("wealthManager", true);
            flags.addProperty("creditCard", true);
        }
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("我要借钱", tabs.getTabAt(0).getText());
        assertTrue(page(0) instanceof CT7200BorrowMoneyFragment);
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void quotaScreenOpensAboveLevelFiveAndShowsTheRules() {
        // Constant.leavl is set on the client only. At 5 the quota screen offers the level-raising
        // path; at 6 it offers to open and shows the rule text.
        openTab("13900090008");
        ListView loans = show(1).getView().findViewById(R.id.lv_daikuan);
        waitUntil(() -> rows(loans) == 2);
        View getMoney = page(1).getView().findViewById(R.id.tv_getmoney);
        Constant.leavl = 5;
        getMoney.performClick();
        CT7210ReceivingQuotaActivity five = next(home, CT7210ReceivingQuotaActivity.class);
        assertEquals("去提升信用等级", text(five, R.id.tv_open));
        view(five, R.id.tv_open).performClick();
        next(five, CT7320MyCreditScoreActivity.class);
        Constant.leavl = 6;
        getMoney.performClick();
        CT7210ReceivingQuotaActivity six = next(home, CT7210ReceivingQuotaActivity.class);
        assertEquals("去开启", text(six, R.id.tv_open));
        assertTrue(text(six, R.id.tv_context).contains("推广期间仅需500黑钻"));
        // The server still holds this user's own low level, so the open request is refused with a
        // toast and the screen stays.
        agreeAndOpen(six);
        waitUntil(() -> "信用等级不足，请先提升信用分".equals(lastToast()));
        assertFalse(six.isFinishing());

        // The rules popup dims the window to alpha 0.5; dismissing it puts the alpha back to 1.
        byText(six.getWindow().getDecorView(), "等级规则").performClick();
        PopupWindow rules = popupWindow();
        assertTrue(rules.getContentView().findViewById(R.id.img_goods) != null);
        assertEquals(0.5f, six.getWindow().getAttributes().alpha, 0.001f);
        rules.dismiss();
        assertEquals(1f, six.getWindow().getAttributes().alpha, 0.001f);
    }

    /** Logs in, starts the app from the launcher and taps the credit-life tab until its pages are there. */
    private void openTab(String phone) {
        // logIn stores the token first, so the splash screen started next goes straight to
        // HomePageActivity.
        logIn(phone);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home = next(splash, HomePageActivity.class);
        settle();
        // Empties home's queue of started intents. Otherwise an earlier-queued screen of the same
        // class could be returned by a later next(home, …) in place of the one the test causes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the login's own screens, already passed
        }
        // info_layout is the tab button that shows the credit-life fragment.
        view(home, R.id.info_layout).performClick();
        settle();
        // Keeps the last CT7000CreditLifeFragment in the fragment list, or the current value if
        // there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof CT7000CreditLifeFragment ? (CT7000CreditLifeFragment) f : tab;
        }
        // The adapter appears only once the fragment has chosen its pages from a reply, so page
        // and show can't be used before this wait.
        waitUntil(() -> pager().getAdapter() != null);
        settle();
    }

    /** Lays the list out as the screen shows it (Robolectric skips some layout passes); its rows. */
    private static int rows(ListView list) {
        // A width of exactly 1080 and a height of at most 6000 give every row room. For example, a
        // list of three loans lays out three children, and that count is what the tests compare.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildCount();
    }

    private ViewPager pager() {
        return tab.getView().findViewById(R.id.view_pager);
    }

    /**
     * Tests read getView() of what this returns, so it is called for pages the pager has already
     * shown or created.
     */
    private Fragment page(int i) {
        return ((FragmentPagerAdapter) pager().getAdapter()).getItem(i);
    }

    /** Selects the tab of page i, as the user taps it, and lets the pager scroll there. */
    private Fragment show(int i) {
        ((TabLayout) tab.getView().findViewById(R.id.tablayout)).getTabAt(i).select();
        // Idling the looper for one second runs the pager's scroll and any delayed callbacks.
        // settle then lets the replies the new page asked for land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        return page(i);
    }

    /** The stand-in's device id, so that each test's platform accounts are its own. */
    private static void device(String id) {
        // Written through Settings.Secure, so the app's own ANDROID_ID lookup returns this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> clicks(String phone) {
        // financeClicks is absent until the first click is recorded. An empty list lets
        // size()-based waits poll from the start without a null check.
        Object c = server.store.byPhone(phone).extra.get("financeClicks");
        return c == null ? Collections.emptyList() : (List<Map<String, Object>>) c;
    }

    /**
     * Depth first, it returns the first TextView whose text equals the given one, or null. Unlike
     * texts, it also looks inside views that are not visible.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Drags a finger dy pixels on the refresh layout (up when negative, at the list's end). */
    private static void pull(ListView list, View refresh, float dy) {
        // An upward drag only loads more when the list is already at its last row.
        if (dy < 0) {
            list.setSelection(list.getCount() - 1);
        }
        settle();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the edge it moves away from. For dy -600 on a refresh view
        // of height H, the y values are H-10, H-210, H-610 and H-610.
        float y = dy < 0 ? refresh.getHeight() - 10 : 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 3, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // The four events are 10 ms apart at x 50. Each is recycled once dispatched, since the
            // refresh view is handed each one only for the duration of that call.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }
}
