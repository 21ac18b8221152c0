// Stand-in for the UnionPay payment plug-in helper (com.unionpay.UPPayAssistEx), which no registry
// here serves. The plug-in is not installed here, so nothing is ever paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** startPay's answer when the plug-in is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    /** Starts nothing and answers PLUGIN_NOT_FOUND (-1): the plug-in is not installed. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** There is no plug-in to install: answers false. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
