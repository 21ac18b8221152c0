package com.valnevo.blackdoplanet.common.untils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import org.apache.commons.lang.StringUtils;

import java.util.UUID;

/**
 * 设备唯一标识。The system's ANDROID_ID when it has a usable one, otherwise a random id made on
 * first use and kept in preferences, so the value stays the same on this device.
 */
public class DeviceId {

    private static final String KEY = "device_id";
    /** The value that many old devices share. */
    private static final String BROKEN_ID = "9774d56d682e549c";

    @SuppressLint("HardwareIds")
    public static String id(Context context) {
        String id = PreferencesUtils.getString(context, KEY);
        if (StringUtils.isNotEmpty(id)) {
            return id;
        }
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        if (StringUtils.isEmpty(id) || BROKEN_ID.equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        PreferencesUtils.putString(context, KEY, id);
        return id;
    }
}
