package com.valnevo.blackdoplanet.viewController.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

/**
 * Launcher. A logged-in user goes straight to the main screen. Anyone else gets the login screen
 * with "inside" set, so that a successful login (LoginService, InvitationActivity) opens the main
 * screen instead of just closing the only screen there is.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Context overload only checks; it neither navigates nor touches "inside".
        if (AppUtils.isLogin(this)) {
            startActivity(new Intent(this, HomePageActivity.class));
        } else {
            PreferencesUtils.putBoolean(this, "inside", true);
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
