package com.valnevo.blackdoplanet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.constant.Constant;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7210ReceivingQuotaActivity;
import com.valnevo.blackdoplanet.viewController.creditlife.CT7320MyCreditScoreActivity;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, started once in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /**
     * Each test starts with what a fresh app has: no EventBus subscribers left by earlier tests' screens, and
     * ButterKnife's clicks enabled (a test may end before the click guard's re-enable has run).
     */
    @Before
    public void freshProcessState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Idles the main looper until the condition holds (replies come from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out; last toast: " + lastToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the replies already under way land. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a quota screen at level 5 or below: binds QQ, WeChat and Weibo through 去提升信用等级, which lifts the level above 5. */
    protected static void bindEveryAccount(CT7210ReceivingQuotaActivity low) {
        for (int account : new int[]{R.id.rl_qq, R.id.rl_wechat, R.id.rl_weibo}) {
            view(low, R.id.tv_open).performClick();
            CT7320MyCreditScoreActivity score = next(low, CT7320MyCreditScoreActivity.class);
            view(score, account).performClick();
            waitUntil(score::isFinishing);
        }
    }

    /** On a quota screen above level 5: 去开启, the rules ticked, confirmed. */
    protected static void agreeAndOpen(CT7210ReceivingQuotaActivity quota) {
        view(quota, R.id.tv_open).performClick();
        popupWindow().getContentView().findViewById(R.id.checkBox1).performClick();
        popupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /** A pull up on a refresh layout, its list scrolled to the end: load more. */
    protected static void pullUp(ViewGroup layout) {
        View content = layout.getChildAt(layout.getChildCount() - 1);
        if (content instanceof ListView) {
            ((ListView) content).setSelection(((ListView) content).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            layout.onTouchEvent(MotionEvent.obtain(t, t, e[0], 0, e[1], 0));
        }
        settle();
    }

    /**
     * Starts the activity of the given class that was started last from the app, with the intent that was
     * built for it; screens started earlier and never opened by the test are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertTrue("no " + expected.getSimpleName() + " started from " + from, intent != null);
        } while (!intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Every text that the view shows, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The popup window shown last; it must still be showing. */
    protected static PopupWindow popupWindow() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", p != null && p.isShowing());
        return p;
    }

    protected static View popup() {
        return popupWindow().getContentView();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        return v;
    }

    /** Logs the test phone in through the login screen, as a user does; returns the login screen. */
    protected static LoginActivity logIn(String phone) {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "inside", true);
        grantLocation();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((TextView) view(login, R.id.et_login_phone)).setText(phone);
        view(login, R.id.tv_wjmm).performClick();
        String fixed = server.data.getAsJsonObject("fixedCodes").has(phone)
                ? server.data.getAsJsonObject("fixedCodes").get(phone).getAsString() : null;
        if (fixed == null) {
            waitUntil(() -> lastCode(phone) != null);
        }
        ((TextView) view(login, R.id.et_loginpassword)).setText(fixed != null ? fixed : lastCode(phone));
        view(login, R.id.checkBox1).performClick();
        String before = PreferencesUtils.getString(login, "user_token");
        view(login, R.id.tv_submit).performClick();
        // Each login answers with a fresh token.
        waitUntil(() -> {
            String token = PreferencesUtils.getString(login, "user_token");
            return token != null && !token.equals(before);
        });
        return login;
    }

    /** The user allows the location permissions that the login screen asks for. */
    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.LOCATION_PERMISSIONS);
    }

    protected static String lastCode(String phone) {
        return server.store.codeFor(phone);
    }
}
