// Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk). The registry serves it, but its classes fail
// the JVM's verifier here.
// A payment request with the prepay parameters the server signed.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
