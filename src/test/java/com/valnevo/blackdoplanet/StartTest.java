/*
 * Launches the splash screen twice under Robolectric: first with no user, where it must lead to
 * the login screen, then after logIn, where it must lead to the home screen. The printed screen
 * texts only go to the log.
 */
package com.valnevo.blackdoplanet;

import android.app.Activity;

import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.HomePageActivity;
import com.valnevo.blackdoplanet.viewController.main.LoginActivity;
import com.valnevo.blackdoplanet.viewController.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The app's start: the launcher sends a new user to the login screen and a logged-in one to the main screen. */
public class StartTest extends AppTest {

    @Test
    public void newUserLandsOnLoginAndLoggedInUserOnMainScreen() {
        // setup() takes the splash through create, start and resume, so whatever it starts on
        // launch has already been recorded.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        settle();
        System.out.println("First screen: " + login.getClass().getSimpleName() + " " + texts(login.getWindow().getDecorView()));
        // The login screen is checked to have stored the "inside" flag as true in preferences on
        // the first launch.
        assertTrue(PreferencesUtils.getBoolean(login, "inside"));

        logIn("13000000000");
        // A fresh splash is built after logIn, so the second launch sees the stored login and
        // moves to the home screen instead.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomePageActivity home = next(again, HomePageActivity.class);
        settle();
        System.out.println("Logged-in screen: " + texts(home.getWindow().getDecorView()));
        // Runs only after both launches, so the logged-in state it clears has been used by the
        // second one.
        CleanUserInfo.clean(RuntimeEnvironment.getApplication());
    }
}
