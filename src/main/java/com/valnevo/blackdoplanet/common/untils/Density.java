/*
 * Rescales the activity's DisplayMetrics so that one dp is 1/375 of the screen width, or 1/667 of
 * the height in height mode. Views measured after the call use the new density.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按375x667的设计稿改写页面的density，默认按宽度，"height"时按高度。
 * Repeated calls give the same result, since the target comes from the pixel size.
 */
public class Density {

    private static final float DESIGN_WIDTH = 375f;
    private static final float DESIGN_HEIGHT = 667f;

    /** 按宽度适配 */
    public static void setDefault(Activity activity) {
        setOrientation(activity, AppUtils.WIDTH);
    }

    /** orientation为"height"时按高度适配，其他按宽度 */
    public static void setOrientation(Activity activity, String orientation) {
        if (activity == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float appDensity = dm.density;
        float appScaled = dm.scaledDensity;
        // For example, a screen 1080 pixels wide gives 1080 / 375 = 2.88, and densityDpi becomes
        // (int) (160 * 2.88) = 460.
        float target = AppUtils.HEIGHT.equals(orientation) ? dm.heightPixels / DESIGN_HEIGHT : dm.widthPixels / DESIGN_WIDTH;
        if (target <= 0) {
            return;
        }
        // Keeps the user's font scale by carrying over the old ratio of scaledDensity to density.
        dm.scaledDensity = target * (appScaled / appDensity);
        dm.density = target;
        dm.densityDpi = (int) (160 * target);
    }
}
