/*
 * Two loose phone checks based only on length: isTelePhone accepts eleven or more characters, and
 * isPhoneNumber exactly eleven, with null or empty input giving false.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.text.TextUtils;

public class ValidateUtil {
    // 手机规则2
    public static boolean isTelePhone(String telephone) {
        boolean status = false;
        // A null argument throws here.
        if (telephone.length() >= 11) {
            status = true;
        }
        return status;

    }

    // 手机号规则
    public static boolean isPhoneNumber(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return false;
        }
        return (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11);
    }
}
