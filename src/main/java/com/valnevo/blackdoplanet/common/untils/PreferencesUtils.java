/*
 * Reads and writes single values in the private preferences file named by PREFERENCE_NAME, looking
 * the file up again from the given context on each call. Writes go through apply, which updates
 * the in-memory values at once and writes to disk later. A read right after a put in the same
 * process therefore already sees the new value.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类。An absent String reads as null (or the given default), an absent int
 * as 0 and an absent boolean as false.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "common";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** A null value is stored as absent. */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Reading a key that was stored with another type throws ClassCastException; it does not
        // fall back to the default.
        return sp(context).getBoolean(key, false);
    }
}
