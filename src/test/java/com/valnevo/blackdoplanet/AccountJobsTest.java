/*
 * Robolectric tests that drive the launcher, login, WeChat binding, invitation and main-screen tab
 * flows against the server provided by AppTest. They assert on toasts, stored preferences and the
 * server's user records. Private helpers wrap repeated steps: launch goes from SplashActivity to
 * the screen it starts, click and await let the main looper settle, submit performs the SMS-code
 * login, and registered creates a user and logs them out. Started-activity intents go into one
 * app-wide list, so forgetStarts drains it wherever an assertion must see only later starts.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.common.view.BPWebviewActivity;
import com.valnevo.blackdoplanet.constant.Agreemnet;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7000CreditLifeFragment;
import com.valnevo.blackdoplanet.viewController.home.HM1000HomeFragment;
import com.valnevo.blackdoplanet.viewController.home.TextActivity;
import com.valnevo.blackdoplanet.viewController.main.*;
import com.valnevo.blackdoplanet.viewController.mine.MN4000MineFragment;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8000ShoppingMallFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs and the main shell, from the launcher against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    /** The launcher, for a user who allowed (or not) the location permissions: the login screen or the main screen. */
    private static Activity launch(boolean grant) {
        // Without the grant, location permissions stay denied, which loginChecksInOrder relies on
        // to reach the permission message.
        if (grant) grantLocation();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent i = shadowOf(splash).getNextStartedActivity();
        // Splash decides the target itself; the class-name suffix only chooses which class to
        // build. The same intent is passed on, so the built screen gets Splash's extras.
        Class<? extends Activity> cls = i.getComponent().getClassName().endsWith("LoginActivity")
                ? LoginActivity.class : HomePageActivity.class;
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    private static void click(Activity a, int id) {
        view(a, id).performClick();
        settle();
    }

    /** Waits for the screen that {@code from} starts and starts it. */
    private static <T extends Activity> T await(Activity from, Class<T> cls) {
        // The start happens inside an asynchronous callback, so the test polls for it. peek leaves
        // the intent in place for next to take.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        T a = next(from, cls);
        settle();
        return a;
    }

    /** Asks for a code, types the one the SMS brings, ticks the agreement and submits. */
    private static void submit(Activity a, String phone) {
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.tv_wjmm);
        // The code is read from the server's record of codes sent to this phone; the wait covers
        // the asynchronous send.
        waitUntil(() -> lastCode(phone) != null);
        type(a, R.id.et_loginpassword, lastCode(phone));
        view(a, R.id.checkBox1).performClick();
        click(a, R.id.tv_submit);
    }

    /** A user who registered earlier and has logged out. */
    private static User registered(String phone) {
        logIn(phone);
        // Clearing the local user data logs out only on the device. The server record stays, so
        // later logins with this phone are returning-user logins.
        CleanUserInfo.clean(RuntimeEnvironment.getApplication());
        forgetStarts();
        return server.store.byPhone(phone);
    }

    /** Drops the screens that earlier steps started (Robolectric keeps one list for the app). */
    private static void forgetStarts() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The WeChat id the platform gives on this device. */
    private static String onDevice(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        // For example, id "a3device00000001" yields "weixin_a3device00000001", the id the bind
        // screen is expected to receive.
        return "weixin_" + id;
    }

    private static Fragment shown(HomePageActivity home) {
        // Tab fragments share the R.id.content container and are hidden rather than removed, so
        // the first one not hidden is the visible tab; null if none is visible.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) return f;
        }
        return null;
    }

    public static class Events {
        /**
         * Messages are kept in arrival order. Tests register an instance and unregister it in
         * finally, so it never receives events from another test.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MessaageEvenBus e) {
            got.add(e.getMessage());
        }
    }

    @Test
    public void skipOnFirstLaunchAndBrowseAsGuest() {
        LoginActivity login = (LoginActivity) launch(true);
        assertEquals(View.VISIBLE, view(login, R.id.tv_skip).getVisibility());
        view(login, R.id.tv_skip).performClick();
        assertTrue(login.isFinishing());
        HomePageActivity home = next(login, HomePageActivity.class);
        settle();
        assertTrue(shown(home) instanceof HM1000HomeFragment);
        // A second launch hides skip, so skip is offered only on the first launch.
        assertEquals(View.GONE, view(launch(true), R.id.tv_skip).getVisibility());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        String phone = "13977000002";
        LoginActivity login = (LoginActivity) launch(true);
        // Location and IP are stored asynchronously after the login screen opens, so the test
        // waits for the province first.
        waitUntil(() -> PreferencesUtils.getString(login, "PROVINCE") != null);
        assertEquals("127.0.0.1", PreferencesUtils.getString(login, "IP"));
        assertEquals("北京市", PreferencesUtils.getString(login, "PROVINCE"));
        assertEquals("北京市", PreferencesUtils.getString(login, "CITY"));
        click(login, R.id.tv_submit);
        assertEquals("请输入账号", lastToast());

        type(login, R.id.et_login_phone, phone);
        click(login, R.id.tv_wjmm);
        waitUntil(() -> "验证码发送成功，请注意查收".equals(lastToast()));
        assertFalse(view(login, R.id.tv_wjmm).isEnabled());
        // One second of idle main-looper time moves the countdown shown on the send button to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(login, R.id.tv_wjmm));
        type(login, R.id.et_loginpassword, lastCode(phone));
        click(login, R.id.tv_submit);
        assertEquals("请先勾选协议", lastToast());
        view(login, R.id.checkBox1).performClick();
        click(login, R.id.tv_submit);

        // A new account goes on to the invitation screen, while the returning login below goes
        // straight to the main screen.
        await(login, InvitationActivity.class);
        User u = server.store.byPhone(phone);
        assertEquals(u.uuid, PreferencesUtils.getString(login, "user_id"));
        assertEquals(phone, CommonUtils.getUserInfo(login).getResult().getPhone());
        assertEquals("北京市", u.extra.get("area"));
        // The collect record arrives at the server later than the login, hence the wait.
        waitUntil(() -> u.extra.containsKey("collect"));
        assertEquals(phone, ((List<Map<String, Object>>) u.extra.get("collect")).get(0).get("phone"));

        CleanUserInfo.clean(login);
        LoginActivity again = (LoginActivity) launch(true);
        submit(again, phone);
        await(again, HomePageActivity.class);
        assertTrue(again.isFinishing());
        assertFalse(PreferencesUtils.getString(again, "user_token").isEmpty());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountAsksForAPhone() {
        String tid = onDevice("a3device00000001");
        LoginActivity login = (LoginActivity) launch(true);
        click(login, R.id.img_wechat);
        BindActivity bind = await(login, BindActivity.class);
        assertEquals(tid, bind.getIntentData());
        assertEquals("立刻绑定", text(bind, R.id.tv_submit));
        assertEquals(View.GONE, view(bind, R.id.rl).getVisibility());
    }

    @Test
    public void bindAPhoneToTheWeChatAccount() {
        String phone = "13977000004", tid = onDevice("a4device00000001");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            LoginActivity login = (LoginActivity) launch(true);
            // a quick double tap opens the bind screen twice
            click(login, R.id.img_wechat);
            click(login, R.id.img_wechat);
            BindActivity first = await(login, BindActivity.class);
            BindActivity second = await(login, BindActivity.class);
            type(second, R.id.et_login_phone, phone);
            click(second, R.id.tv_submit);
            assertEquals("请输入验证码", lastToast());
            submit(second, phone);
            await(second, InvitationActivity.class);
            assertEquals(tid, ((Map<?, ?>) server.store.byPhone(phone).extra.get("binds")).get("wechat"));
            assertEquals(server.store.byPhone(phone).uuid, PreferencesUtils.getString(second, "user_id"));
            // Both the identities and the order of the posted messages are fixed by this
            // assertion.
            assertEquals("[3, 5]", events.got.toString());

            // Finishing the older bind screen with another phone posts a third message, which must
            // be "6".
            submit(first, "13977000014");
            waitUntil(() -> events.got.size() == 3);
            assertEquals("6", events.got.get(2));

            CleanUserInfo.clean(login);
            LoginActivity again = (LoginActivity) launch(true);
            // With the same device id and a bound phone, WeChat login skips binding and lands on
            // the main screen.
            click(again, R.id.img_wechat);
            await(again, HomePageActivity.class);
            assertEquals(phone, CommonUtils.getUserInfo(again).getResult().getPhone());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void enterOrSkipTheInvitationCode() {
        User inviter = registered("13977000050");
        LoginActivity login = (LoginActivity) launch(true);
        submit(login, "13977000005");
        InvitationActivity inv = await(login, InvitationActivity.class);
        type(inv, R.id.et_invitation, "NOSUCH");
        click(inv, R.id.tv_next);
        waitUntil(() -> "邀请码不存在".equals(lastToast()));
        type(inv, R.id.et_invitation, inviter.invitcode);
        click(inv, R.id.tv_next);
        await(inv, HomePageActivity.class);
        assertEquals("邀请成功", lastToast());
        assertTrue(inv.isFinishing());
        assertEquals(inviter.uuid, server.store.byPhone("13977000005").extra.get("inviter"));

        CleanUserInfo.clean(login);
        LoginActivity other = (LoginActivity) launch(true);
        submit(other, "13977000015");
        InvitationActivity skip = await(other, InvitationActivity.class);
        // next is used without waiting, so the skip must start the main screen synchronously on
        // the tap.
        view(skip, R.id.tv_next).performClick();
        next(skip, HomePageActivity.class);
        assertFalse(server.store.byPhone("13977000015").extra.containsKey("inviter"));
    }

    @Test
    public void readTheServiceAgreement() {
        onDevice("a6device00000001");
        LoginActivity login = (LoginActivity) launch(true);
        click(login, R.id.tv_service);
        TextActivity text = next(login, TextActivity.class);
        assertEquals(Agreemnet.AGREEMENT, text(text, R.id.tv_text));

        // On the bind screen, the same agreement opens in a dialog instead of a new screen.
        click(login, R.id.img_wechat);
        BindActivity bind = await(login, BindActivity.class);
        click(bind, R.id.tv_service);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("服务条款", shadowOf(dialog).getTitle().toString());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(Agreemnet.AGREEMENT));
    }

    @Test
    public void loginElsewhereEndsTheSession() {
        User u = registered("13977000007"); // no new user's report still under way
        logIn("13977000007");
        server.store.newToken(u); // the same account logs in on another phone
        // The stored local token is now outdated, so the launched main screen is rejected by the
        // server and sends the user to login.
        HomePageActivity home = (HomePageActivity) launch(true);
        LoginActivity login = await(home, LoginActivity.class);
        assertEquals("您在其他设备已登录", lastToast());
        assertNull(PreferencesUtils.getString(home, "user_id"));
        assertFalse(PreferencesUtils.getBoolean(home, "inside"));
        assertEquals(View.VISIBLE, view(login, R.id.tv_submit).getVisibility());
    }

    @Test
    public void moveBetweenTheTabsAndLeave() {
        String phone = "13977000011";
        User u = registered(phone);
        LoginActivity first = (LoginActivity) launch(true);
        first.findViewById(R.id.tv_skip).performClick();
        // A controller is kept so the main screen's lifecycle can be paused and restarted around
        // the login screen it opens.
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        HomePageActivity home = c.get();
        settle();
        click(home, R.id.news_layout); // a guest is asked to log in
        assertTrue(shown(home) instanceof HM1000HomeFragment);
        // Pausing and stopping stands for the main screen being covered by the login screen.
        c.pause().stop();
        LoginActivity gate = next(home, LoginActivity.class);
        settle();
        submit(gate, phone);
        waitUntil(gate::isFinishing);
        // Opened from the main screen, login finishes without starting anything, so control
        // returns to the paused main screen.
        assertNull(shadowOf(gate).getNextStartedActivity());
        c.restart().start().resume();
        settle();
        click(home, R.id.news_layout);
        assertTrue(shown(home) instanceof SM8000ShoppingMallFragment);
        click(home, R.id.info_layout);
        assertTrue(shown(home) instanceof CT7000CreditLifeFragment);
        click(home, R.id.home_layout);
        // Posting "0" is the same event the task screen uses, and it must leave Mine as the shown
        // tab.
        EventBus.getDefault().post(new MessaageEvenBus("0"));
        settle();
        MN4000MineFragment mine = (MN4000MineFragment) shown(home);
        assertEquals(u.nickname, ((TextView) mine.fragmentView.findViewById(R.id.tv_name)).getText().toString());

        // back from another screen, Mine shows the balance of now
        c.pause().stop();
        // The balance changes on the server while the screen is stopped, so the value shown after
        // resuming must come from a fresh fetch.
        u.addBalance(new BigDecimal(7));
        c.restart().start().resume();
        settle();
        assertEquals(u.balance.toPlainString(), ((TextView) mine.fragmentView.findViewById(R.id.tv_drill)).getText().toString());

        HomePageActivity again = (HomePageActivity) launch(true);
        // The OTC user info is fetched asynchronously after launch.
        waitUntil(() -> CommonUtils.getOTCUserInfo(again) != null);
        assertFalse(CommonUtils.getOTCUserInfo(again).getResult().isBanned());
        // Only the first back press is checked; it warns rather than exits.
        again.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
    }

    @Test
    public void openTheHomeAdvert() {
        LoginActivity login = (LoginActivity) launch(true);
        login.findViewById(R.id.tv_skip).performClick();
        HomePageActivity home = next(login, HomePageActivity.class);
        settle();
        click(home, R.id.img_adv);
        Intent i = shadowOf(home).peekNextStartedActivity();
        assertEquals(server.data.getAsJsonObject("advertisement").get("pageUrl").getAsString(), i.getStringExtra("url"));
        BPWebviewActivity web = next(home, BPWebviewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("活动"));
    }

    /** 1002 opens the login screen, 1001 and 1004 only clear the session, other 401 bodies do nothing. */
    @Test
    public void sessionEndCodes() {
        logIn("13977000021");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "stale");
        HomePageActivity home = (HomePageActivity) launch(true);
        await(home, LoginActivity.class);
        assertEquals("登录过期，请重新登录", lastToast());
        assertNull(PreferencesUtils.getString(home, "user_id"));

        // forgetStarts runs before each call, so the null start check below reflects only that
        // call.
        for (String body : new String[]{"1001", "1004"}) {
            logIn("13977000021");
            forgetStarts();
            assertFalse(CleanUserInfo.token(home, false, "Unauthorized", 401, ResponseBody.create(null, body)));
            assertEquals("用户异常，请重新登录", lastToast());
            assertNull(PreferencesUtils.getString(home, "user_id"));
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        logIn("13977000021");
        // Body "1000" on a 401 must leave the session in place.
        CleanUserInfo.token(home, false, "Unauthorized", 401, ResponseBody.create(null, "1000"));
        assertFalse(PreferencesUtils.getString(home, "user_id").isEmpty());
    }

    /** The send-code checks; login: account, code, agreement, then permission; bind: permission first. */
    @Test
    public void loginChecksInOrder() {
        onDevice("chkdevice0000001");
        // Launching without the location grant makes the permission check fail once every earlier
        // check passes.
        LoginActivity login = (LoginActivity) launch(false);
        click(login, R.id.tv_wjmm);
        assertEquals("请输入手机号码", lastToast());
        // A seven-digit number fails the format check; the valid number on the next step sends a
        // code, so submit then stops at the missing code.
        type(login, R.id.et_login_phone, "1397700");
        click(login, R.id.tv_wjmm);
        assertEquals("手机号号格式不正确", lastToast());
        type(login, R.id.et_login_phone, "13000000000");
        click(login, R.id.tv_wjmm);
        click(login, R.id.tv_submit);
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.et_loginpassword, "1234");
        click(login, R.id.tv_submit);
        assertEquals("请先勾选协议", lastToast());
        view(login, R.id.checkBox1).performClick();
        click(login, R.id.tv_submit);
        assertEquals("请打开权限", lastToast());

        click(login, R.id.img_wechat);
        BindActivity bind = await(login, BindActivity.class);
        type(bind, R.id.et_login_phone, "13977000031");
        type(bind, R.id.et_loginpassword, "1234");
        click(bind, R.id.tv_submit);
        // The bind screen checks permission before sending anything, even with a code that was
        // never issued.
        assertEquals("请打开权限", lastToast());
    }

    /** A guest sent to log in from the main screen goes back to it: login and invitation just close. */
    @Test
    public void insideRouting() {
        User inviter = registered("13977000040");
        LoginActivity first = (LoginActivity) launch(true);
        first.findViewById(R.id.tv_skip).performClick();
        HomePageActivity home = next(first, HomePageActivity.class);
        settle();
        click(home, R.id.find_layout);
        // Reaching login from a main-screen tab as a guest leaves the inside flag false.
        assertFalse(PreferencesUtils.getBoolean(home, "inside"));
        LoginActivity gate = next(home, LoginActivity.class);
        settle();
        submit(gate, "13977000041");
        InvitationActivity inv = await(gate, InvitationActivity.class);
        type(inv, R.id.et_invitation, inviter.invitcode);
        click(inv, R.id.tv_next);
        waitUntil(inv::isFinishing);
        // The invitation screen also just closes, returning to the main screen it came from.
        assertNull(shadowOf(inv).getNextStartedActivity());
    }
}
