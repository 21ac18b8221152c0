/*
 * Drives the home tab and the screens it opens under Robolectric against the StubServer, each test
 * with its own phone so that server users don't overlap. home logs in (or skips the login as a
 * guest), starts the splash screen, builds HomePageActivity from the intent the splash or login
 * screen started and waits until both grids are filled. main keeps that screen's controller so
 * that a test can run the lifecycle again. Screens are followed with next, lists are read through
 * row, web pages through the WebView's last loaded url, and server effects through the users in
 * server.store. bet records the stake popup's estimate in profit before confirming, so that a test
 * can compare it with the receipt.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.common.view.GameTwoWebActivity;
import com.valnevo.blackdoplanet.common.view.GameWebActivity;
import com.valnevo.blackdoplanet.common.view.workwall.AdListActivity;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7200BorrowMoneyFragment;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7210ReceivingQuotaActivity;
import com.valnevo.blackdoplanet.viewController.home.*;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.InvitationActivity;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.HomeRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs, from the launcher against the backend stand-in. */
public class HomeJobsTest extends AppTest {
    /**
     * Prefix of the page addresses the app loads; expected urls are this plus a path.
     */
    private static final String WEB = "http://127.0.0.1/static/";
    /**
     * Controller of the main screen last built by home, used to pause, stop and resume that same
     * activity.
     */
    private ActivityController<HomePageActivity> main;
    /** The stake popup's 预期收益 as it stood when the last bet was confirmed. */
    private String profit;

    /** Logs the phone in (none: a guest who skips the login) and opens the app from the launcher. */
    private HomePageActivity home(String phone) {
        // A guest is never logged in, but grantLocation still runs because the login screen asks
        // for the permissions either way.
        if (phone != null) logIn(phone);
        grantLocation();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity from = splash;
        if (phone == null) {
            from = next(splash, LoginActivity.class);
            view(from, R.id.tv_skip).performClick();
        }
        // The main screen is built from the exact intent that splash or login started, so it gets
        // whatever extras were put there.
        Intent intent = shadowOf(from).getNextStartedActivity();
        main = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        HomePageActivity home = main.get();
        // Ten entries in the time-limited grid and two in the navigation grid show that the home
        // replies have landed; tapGrid and tapNav rely on those children.
        waitUntil(() -> grid(home, R.id.ry_limited).getChildCount() == 10 && grid(home, R.id.ry_bannner).getChildCount() == 2);
        return home;
    }

    private static RecyclerView grid(Activity a, int id) {
        return view(a, id);
    }

    /** Taps the time-limited grid's entry of that name. */
    private static void tapGrid(HomePageActivity home, String name) {
        // Only the children already laid out are searched, so an entry that is not on screen gives
        // the AssertionError.
        RecyclerView grid = grid(home, R.id.ry_limited);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.getChildAt(i).findViewById(R.id.rl_goods).performClick();
                return;
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    /** Taps the navigation grid's entry at the position (200001, 200002). */
    private static void tapNav(HomePageActivity home, int position) {
        // Tests use position 0 for the apprenticeship screen and position 1 for the introduction.
        grid(home, R.id.ry_bannner).getChildAt(position).findViewById(R.id.img_game).performClick();
    }

    private static String url(Activity a, int webId) {
        // This is the last url the WebView was asked to load, read from its shadow.
        return shadowOf((WebView) view(a, webId)).getLastLoadedUrl();
    }

    /** Row of a list as its adapter draws it (its listeners are those of the row on screen). */
    private static View row(Activity a, int listId, int position) {
        // The wait covers the reply that fills the adapter. getView with a null convertView builds
        // a new row that is not attached to the list, but clicks on it run the same listeners.
        ListView lv = view(a, listId);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static User user(String phone) {
        return server.store.byPhone(phone);
    }

    private static String balance(String phone) {
        // Strips zeros so that amounts compare as plain text. For example, 900.0 becomes 9E+2
        // after stripTrailingZeros, and toPlainString turns that into "900".
        return user(phone).balance.stripTrailingZeros().toPlainString();
    }

    /** Apply on the list's first row: the page opens and finance/click of that type is recorded. */
    private static void applyFirst(Activity list, int listId, String phone, int type, String page) {
        // Row 0 is product 1. The wait is for financeClicks to exist, then its first entry must
        // carry the given type and productId 1.
        row(list, listId, 0).findViewById(R.id.tv_apply).performClick();
        assertEquals(WEB + page, url(next(list, BPWebviewTwoActivity.class), R.id.web));
        waitUntil(() -> user(phone).extra.get("financeClicks") != null);
        Map<?, ?> click = (Map<?, ?>) ((List<?>) user(phone).extra.get("financeClicks")).get(0);
        assertEquals(Arrays.asList(type, 1), Arrays.asList(click.get("type"), click.get("productId")));
    }

    @Test
    public void homeShowsBalanceBadgeBannerGamesAndGrids() {
        // The balance, badge and participant count come from separate replies, so a single wait
        // checks all the texts together.
        HomePageActivity home = home("13900080001");
        waitUntil(() -> texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("1000.0", "4", "12860人正在参与",
                "OTC兑换", "储蓄罐", "活动专区", "明利游戏", "业务竞赛", "钱包理财", "信用卡", "借贷平台", "任务墙", "征信查询")));
        ViewPager banner = (ViewPager) ((ViewGroup) view(home, R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // a reward on the server shows once the user comes back to the home tab
        user("13900080001").addBalance(new BigDecimal(7));
        // Adding 7 on the server changes nothing on screen until the activity is stopped and
        // resumed. The wait uses startsWith because the shown number may carry a decimal part.
        main.pause().stop().restart().start().resume();
        TextView drill = view(home, R.id.tv_diamonds_num);
        waitUntil(() -> drill.getText().toString().startsWith("1007"));
    }

    @Test
    public void homeWithNoGameStillShows() {
        // The games array is emptied and then put back in finally, since every test in the JVM
        // shares server.data.
        JsonObject data = server.data.getAsJsonObject("home");
        JsonElement games = data.get("games");
        data.add("games", new JsonArray());
        try {
            HomePageActivity home = home(null);
            settle();
            // With no games, the participant-count line does not appear at all.
            assertFalse(texts(home.getWindow().getDecorView()).toString().contains("人正在参与"));
        } finally {
            data.add("games", games);
        }
    }

    private static final String OLD_VERSION = "当前版本过低，请重新下载，谢谢";

    /** The dialog shown with that message, or null. */
    private static AlertDialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void versionCheckBlocksOnlyAnOlderApp() {
        // With the server version at 11, no blocking dialog appears. At 12, a dialog that can't be
        // cancelled appears, and its positive button finishes the main screen.
        home("13900080002");
        settle();
        assertEquals(null, dialog(OLD_VERSION));
        server.data.addProperty("version", 12);
        try {
            HomePageActivity home = home("13900080002");
            waitUntil(() -> dialog(OLD_VERSION) != null);
            AlertDialog dialog = dialog(OLD_VERSION);
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertTrue(home.isFinishing());
        } finally {
            // The version goes back to 11 even when an assert fails, for the tests that follow.
            server.data.addProperty("version", 11);
        }
    }

    @Test
    public void bannerOpensItsLink() {
        HomePageActivity home = home(null);
        ViewPager banner = (ViewPager) ((ViewGroup) view(home, R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getChildCount() > 0);
        // The banner's first page opens its link in the web screen.
        banner.getChildAt(0).performClick();
        assertEquals(WEB + "home/activity1.html", url(next(home, BPWebviewTwoActivity.class), R.id.web));
    }

    @Test
    public void guestHomeShowsZeroEmptyLinksDoNothingAndGatesAskForLogin() {
        HomePageActivity home = home(null);
        assertEquals("0", ((TextView) view(home, R.id.tv_diamonds_num)).getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) view(home, R.id.banner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null);
        // The banner's third item has no link, so tapping it starts nothing.
        banner.setCurrentItem(2);
        settle();
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Signing in and gated grid entries send a guest to the login screen, and the stored
        // "inside" flag stays false. The credit-report entry opens without a login.
        view(home, R.id.ll_sign).performClick();
        next(home, LoginActivity.class);
        assertFalse(PreferencesUtils.getBoolean(home, "inside"));
        tapGrid(home, "业务竞赛");
        next(home, LoginActivity.class);
        tapGrid(home, "征信查询");
        next(home, HM1800CreditReportingActivity.class);
    }

    @Test
    public void signInOnceADayAddsTheReward() {
        HomePageActivity home = home("13900080004");
        view(home, R.id.ll_sign).performClick();
        HM1100SignActivity sign = next(home, HM1100SignActivity.class);
        TextView button = view(sign, R.id.tv_sign);
        // Before signing, the screen shows a streak of 0 and a reward of 5.
        waitUntil(() -> texts(sign.getWindow().getDecorView()).containsAll(Arrays.asList("已连续签到0天", "今日签到可得5黑钻", "签到")));
        // Signing raises the streak to 1 and the balance from 1000 to 1005. A second tap only
        // gives a toast and leaves the balance at 1005.
        button.performClick();
        waitUntil(() -> button.getText().toString().equals("今日已签到"));
        assertTrue(texts(sign.getWindow().getDecorView()).containsAll(Arrays.asList("已连续签到1天", "黑钻：1005.0")));
        assertEquals("1005", balance("13900080004"));
        button.performClick();
        assertEquals("今日已签到", lastToast());
        assertEquals("1005", balance("13900080004"));
    }

    @Test
    public void gameAndItsPaymentSheetStayUnpaid() throws InterruptedException {
        String phone = "13900080005";
        HomePageActivity home = home(phone);
        long id = user(phone).id;
        View games = view(home, R.id.ll_game);
        games.findViewById(R.id.img_game).performClick();
        GameWebActivity game = next(home, GameWebActivity.class);
        // The first game's address carries the user's server id. The second game's address carries
        // the baseToken of the first game screen.
        assertEquals(WEB + "game/quanming/index.html?from=app&playerId=" + id + "&os=android", url(game, R.id.web_game));
        games.findViewById(R.id.img_game2).performClick();
        String buyu = url(next(home, GameWebActivity.class), R.id.web_game);
        assertEquals(WEB + "game/buyu/index.html?token=" + game.baseToken, buyu);
        // the page asks for a payment through its bridge, on the bridge's own thread
        GameWebActivity bridge = (GameWebActivity) shadowOf((WebView) view(game, R.id.web_game)).getJavascriptInterface("android");
        Thread page = new Thread(() -> bridge.H5Payment(String.valueOf(id), "6", "cp01", "G1001"));
        page.start();
        // The bridge posts the payment sheet to the main looper from its own thread, so the thread
        // is joined before the looper is idled to show the popup.
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        // With four arguments the sheet hides ll_union. The five-argument call with 1 used below
        // makes it available.
        assertEquals(View.GONE, popup().findViewById(R.id.ll_union).getVisibility());
        // Each payment path here ends without a payment: ll_ali gives a failure toast, ll_wx asks
        // for an app to be installed, and ll_union asks through a dialog to install a component.
        popup().findViewById(R.id.ll_ali).performClick();
        waitUntil(() -> "支付失败".equals(lastToast()));
        bridge.H5Payment(String.valueOf(id), "6", "cp01", "G1002");
        popup().findViewById(R.id.ll_wx).performClick();
        waitUntil(() -> "请先安装微信".equals(lastToast()));
        bridge.H5Payment(String.valueOf(id), "6", "cp01", "G1003", 1);
        popup().findViewById(R.id.ll_union).performClick();
        waitUntil(() -> dialog("完成购买需要安装银联支付控件，是否安装？") != null);
        // a page on another site, opened from the game, gets no payment sheet
        ((WebView) view(game, R.id.web_game)).loadUrl("http://pages.elsewhere.example/");
        bridge.H5Payment(String.valueOf(id), "6", "cp01", "G1004");
        // The latest popup is the earlier sheet, already closed, so no new sheet is showing after
        // the page moved to the other site.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void otherWebEntries() {
        String phone = "13900080006";
        HomePageActivity home = home(phone);
        view(home, R.id.ll_save).performClick();
        // ll_save opens a fixed address that is not built from WEB.
        assertEquals("http://203.0.113.10:9008/#/", url(next(home, GameTwoWebActivity.class), R.id.web_game));
        tapGrid(home, "活动专区");
        assertEquals(WEB + "home/activity.html", url(next(home, BPWebviewTwoActivity.class), R.id.web));
        tapGrid(home, "明利游戏");
        // This game's address, like the first one, carries the user's server id.
        assertEquals(WEB + "game/mingli/index.html?from=app&playerId=" + user(phone).id + "&os=android",
                url(next(home, GameTwoWebActivity.class), R.id.web_game));
        tapGrid(home, "任务墙");
        assertTrue(texts(next(home, AdListActivity.class).getWindow().getDecorView()).contains("任务墙"));
    }

    @Test
    public void apprenticeshipStatsRulesTutorialAndList() {
        String master = "13900080007";
        // The master logs in first so that the server user and its invitcode exist. The second
        // login is sent on to the invitation screen, where the master's code is entered.
        logIn(master);
        LoginActivity login = logIn("13900080107");
        InvitationActivity invite = next(login, InvitationActivity.class);
        ((TextView) view(invite, R.id.et_invitation)).setText(user(master).invitcode);
        view(invite, R.id.tv_next).performClick();
        // The server records the inviter on the apprentice's user, after which the master's count
        // reads 1.
        waitUntil(() -> user("13900080107").extra.containsKey("inviter"));

        HomePageActivity home = home(master);
        tapNav(home, 0);
        HM1200ApprenticeshipActivity ms = next(home, HM1200ApprenticeshipActivity.class);
        waitUntil(() -> ((TextView) view(ms, R.id.tv_master)).getText().toString().equals("1"));
        assertTrue(texts(ms.getWindow().getDecorView()).contains("见习师父"));
        // The wait is on the rule fragment's imgURl field, because tv_learn passes that address
        // on.
        for (Object f : ms.getSupportFragmentManager().getFragments()) {
            // the tutorial's address comes with its own reply
            if (f instanceof HM1220ApprenticeRuleFragment) waitUntil(() -> ReflectionHelpers.getField(f, "imgURl") != null);
        }
        view(ms, R.id.tv_learn).performClick();
        // The tutorial image address goes to the started screen as its KEY_DATA extra.
        assertEquals(WEB + "home/mentor_learn.png", shadowOf(ms).getNextStartedActivity().getStringExtra(BaseActivity.KEY_DATA));
        view(ms, R.id.tv_invitation).performClick();
        assertTrue(((TextView) view(next(ms, TextActivity.class), R.id.tv_text)).getText().length() > 0);
        ListView top = page(ms, HM1220ApprenticeRuleFragment.class).findViewById(R.id.lv_mytudi);
        waitUntil(() -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        // tv_liebiao switches to the list fragment, whose lv_mytudi shows the single apprentice as
        // one row.
        view(ms, R.id.tv_liebiao).performClick();
        ListView rows = page(ms, HM1230ApprenticeListFragment.class).findViewById(R.id.lv_mytudi);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }

    private static View page(HM1200ApprenticeshipActivity ms, Class<?> type) {
        for (Object f : ms.getSupportFragmentManager().getFragments()) {
            // Returns the fragmentView of the first fragment of that type, or fails naming the
            // type.
            if (type.isInstance(f)) return ((com.valnevo.blackdoplanet.common.activity.BaseFragment) f).fragmentView;
        }
        throw new AssertionError(type);
    }

    @Test
    public void shareTheInvitationLink() throws Exception {
        HomePageActivity home = home("13900080008");
        tapNav(home, 0);
        HM1200ApprenticeshipActivity ms = next(home, HM1200ApprenticeshipActivity.class);
        List<Object> shared = new ArrayList<>();
        // The private mShareListener is replaced with a proxy that records onResult's first
        // argument and returns null for every call. This works because the field's type is the
        // UMShareListener interface.
        Field listener = HM1200ApprenticeshipActivity.class.getDeclaredField("mShareListener");
        listener.setAccessible(true);
        listener.set(ms, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{UMShareListener.class},
                (p, m, a) -> {
                    if (m.getName().equals("onResult")) shared.add(a[0]);
                    return null;
                }));
        view(ms, R.id.tv_share).performClick();
        AlertDialog board = null;
        // Takes the last shown dialog titled "分享到"; its six items are checked in order.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if ("分享到".equals(String.valueOf(shadowOf(d).getTitle()))) board = (AlertDialog) d;
        }
        assertEquals(Arrays.asList("微信", "微信朋友圈", "微信收藏", "新浪微博", "QQ", "QQ空间"),
                Arrays.asList(shadowOf(board).getItems()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        // Picking item 0 reports SHARE_MEDIA.WEIXIN to the listener.
        shadowOf(board).clickOnItem(0);
        settle();
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN), shared);
    }

    @Test
    public void introduction() throws Exception {
        HomePageActivity home = home(null);
        tapNav(home, 1);
        HM1300IntroductionActivity intro = next(home, HM1300IntroductionActivity.class);
        ImageView image = view(intro, R.id.img_ind);
        // The image's tag is set once the load is requested. Its private "model" field, read by
        // reflection, holds the address being loaded.
        waitUntil(() -> image.getTag() != null);
        Field model = image.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(WEB + "home/introduce.png", model.get(image.getTag()));
    }

    /** Opens the competition screen from the grid and stakes on the row's choice with the preset. */
    private HM1411CompetitionPayActivity bet(HomePageActivity home, int match, int choice, int preset) {
        // match is a row index in lv_new, choice is the view id of the pick and preset is the id
        // of a stake button.
        tapGrid(home, "业务竞赛");
        HM1400CompetitionActivity gc = next(home, HM1400CompetitionActivity.class);
        row(gc, R.id.lv_new, match).findViewById(choice).performClick();
        popup().findViewById(preset).performClick();
        profit = text(popup(), R.id.tv_profit);
        popup().findViewById(R.id.tv_sure).performClick();
        // Confirming finishes the competition screen and starts the pay receipt, which is the
        // screen returned.
        waitUntil(gc::isFinishing);
        return next(gc, HM1411CompetitionPayActivity.class);
    }

    @Test
    public void betDiamondsOnACompetition() {
        HomePageActivity home = home("13900080010");
        // Row 2, team two, with the 100 preset takes the balance from 1000 to 900.
        HM1411CompetitionPayActivity receipt = bet(home, 2, R.id.tv_cname, R.id.tv_100);
        assertTrue(texts(receipt.getWindow().getDecorView()).containsAll(Arrays.asList("北方大区VS西部大区", "西部大区赢", "100.0")));
        assertEquals("900", balance("13900080010"));
        // Team two's rate, 2.05: the popup's estimate is what the receipt says comes back, to the cent.
        assertEquals("预期收益：205.00黑钻", profit);
        // The receipt gives 205.0 for 100 at team two's rate of 2.05.
        assertEquals("205.0", text(receipt, R.id.tv_return));
    }

    @Test
    public void stakeChecks() {
        HomePageActivity home = home("13900080110");
        tapGrid(home, "业务竞赛");
        HM1400CompetitionActivity gc = next(home, HM1400CompetitionActivity.class);
        // Row 3 is past its deadline, so picking a team only gives a toast.
        row(gc, R.id.lv_new, 3).findViewById(R.id.tv_aname).performClick();
        assertEquals("已到截止时间", lastToast());
        View match = row(gc, R.id.lv_new, 2);
        // Each rate stands beside its choice: team one, the draw (平), team two.
        assertEquals(Arrays.asList("1.9", "3.0", "2.05"),
                Arrays.asList(text(match, R.id.tv_arate), text(match, R.id.tv_brate), text(match, R.id.tv_crate)));
        match.findViewById(R.id.tv_cname).performClick();
        View pop = popup();
        // Confirm stays disabled until a stake is entered. Typing 5000 against a balance of 1000
        // gives a toast, puts back 1000.0 and enables confirm.
        assertFalse(pop.findViewById(R.id.tv_sure).isEnabled());
        ((TextView) pop.findViewById(R.id.et_my)).setText("5000");
        assertEquals("超出最大钻数", lastToast());
        assertEquals("1000.0", ((TextView) pop.findViewById(R.id.et_my)).getText().toString());
        assertTrue(pop.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void myBetsAndClaimingAWin() {
        String phone = "13900080011";
        HomePageActivity home = home(phone);
        // After a bet of 100 on row 1's team two and HomeRoutes.endMatch(2), the bet in the list
        // of the user's bets reads "已中奖".
        bet(home, 1, R.id.tv_cname, R.id.tv_100);
        HomeRoutes.endMatch(2);
        tapGrid(home, "业务竞赛");
        HM1400CompetitionActivity gc = next(home, HM1400CompetitionActivity.class);
        view(gc, R.id.tv_complet).performClick();
        View bet = row(gc, R.id.lv_my, 0);
        assertTrue(texts(bet).contains("已中奖"));
        ListView lv = view(gc, R.id.lv_my);
        lv.performItemClick(bet, 0, 0);
        HM1421CompetitionInfoActivity info = next(gc, HM1421CompetitionInfoActivity.class);
        TextView claim = view(info, R.id.tv_rece);
        waitUntil(() -> ((TextView) view(info, R.id.tv_state)).getText().toString().equals("已中奖"));
        claim.performClick();
        // 100 at 2.05 pays 205.
        waitUntil(() -> balance(phone).equals("1105"));
        waitUntil(() -> !claim.isEnabled());
        // Opening the same bet again shows the claim button already disabled.
        lv.performItemClick(bet, 0, 0);

        TextView again = view(next(gc, HM1421CompetitionInfoActivity.class), R.id.tv_rece);
        waitUntil(() -> !again.isEnabled());
    }

    @Test
    public void cashLoansListDetailAndApply() {
        String phone = "13900080012";
        // A fresh app: the credit tab's 我要借钱 page, which holds the featured loan, was never shown.
        CT7200BorrowMoneyFragment.bean = null;
        HomePageActivity home = home(phone);
        tapGrid(home, "借贷平台");
        HM1500LoanListActivity list = next(home, HM1500LoanListActivity.class);
        View first = row(list, R.id.lv_loan, 0);
        // At this user's starting level, the first row's apply opens the quota screen. Its intent
        // is kept to build that screen later.
        first.findViewById(R.id.tv_apply).performClick();
        Intent quota = shadowOf(list).getNextStartedActivity();
        assertEquals(CT7210ReceivingQuotaActivity.class.getName(), quota.getComponent().getClassName());
        ((ListView) view(list, R.id.lv_loan)).performItemClick(first, 0, 0);
        HM1510LoanInfoActivity info = next(list, HM1510LoanInfoActivity.class);
        waitUntil(() -> texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("星速贷", "身份证", "在线申请")));
        // The detail screen's apply opens loan 1's page and records a finance click of type 1.
        view(info, R.id.tv_apply).performClick();
        assertEquals(WEB + "loan/1.html", url(next(info, BPWebviewTwoActivity.class), R.id.web));
        waitUntil(() -> user(phone).extra.get("financeClicks") != null);
        assertEquals(1, ((Map<?, ?>) ((List<?>) user(phone).extra.get("financeClicks")).get(0)).get("type"));

        // With every account bound the level is above 5, and the loan's quota opens from its row.
        CT7210ReceivingQuotaActivity low = Robolectric.buildActivity(CT7210ReceivingQuotaActivity.class, quota).setup().get();
        bindEveryAccount(low);
        tapGrid(home, "借贷平台");
        HM1500LoanListActivity again = next(home, HM1500LoanListActivity.class);
        waitUntil(() -> Constant.leavl == 7);
        row(again, R.id.lv_loan, 0).findViewById(R.id.tv_apply).performClick();
        CT7210ReceivingQuotaActivity open = next(again, CT7210ReceivingQuotaActivity.class);
        agreeAndOpen(open);
        waitUntil(open::isFinishing);
        // Opening through the rules adds loan 1 to the user's openLoans on the server.
        assertTrue(((Set<?>) user(phone).extra.get("openLoans")).contains(1));
    }

    @Test
    public void creditCards() {
        HomePageActivity home = home("13900080013");
        tapGrid(home, "信用卡");
        // Credit cards record type 2, wealth products type 3 and credit reports type 4, each for
        // product 1 of its list.
        applyFirst(next(home, HM1600CreditCardActivity.class), R.id.lv_loan, "13900080013", 2, "card/1.html");
    }

    @Test
    public void wealthProducts() {
        HomePageActivity home = home("13900080014");
        tapGrid(home, "钱包理财");
        applyFirst(next(home, HM1700MoneyCashActivity.class), R.id.lv_loan, "13900080014", 3, "wealth/1.html");
    }

    @Test
    public void personalCredit() {
        HomePageActivity home = home("13900080015");
        tapGrid(home, "征信查询");
        applyFirst(next(home, HM1800CreditReportingActivity.class), R.id.lv_credit, "13900080015", 4, "credit/1.html");
    }
}
