// Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk). The registry serves it, but its classes fail
// the JVM's verifier here.
// The handle to WeChat: here WeChat is not installed, so no request reaches it and nothing is paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Records the app id; answers true. */
    boolean registerApp(String appId);

    /** Answers false: WeChat is not installed. */
    boolean isWXAppInstalled();

    /** Sends nothing and answers false: WeChat is not installed. */
    boolean sendReq(BaseReq req);
}
