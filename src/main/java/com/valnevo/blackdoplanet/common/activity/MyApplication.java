package com.valnevo.blackdoplanet.common.activity;

import android.app.Application;

/**
 * The application. umengToken is the push service's device token; no push service runs here, so
 * it stays null and the forms that carry it leave it out.
 */
public class MyApplication extends Application {

    public static String umengToken;
}
