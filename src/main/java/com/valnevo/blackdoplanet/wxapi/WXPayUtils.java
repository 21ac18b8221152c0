/*
 * Sends a WeChat Pay request whose fields were signed elsewhere. WXPayBuilder collects seven
 * strings through chained setters. build wraps the builder in a WXPayUtils, and toWXPayNotSign
 * copies the fields unchanged into a PayReq. Before sending, it registers the app id and stops
 * with a toast if WeChat is not installed. Nothing is checked or signed here, and the outcome
 * arrives through WeChat's callback rather than a return value.
 */
package com.valnevo.blackdoplanet.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment with prepay parameters that the server has already signed: fill a WXPayBuilder,
 * build, then toWXPayNotSign hands the request to WeChat. The result goes to WeChat's callback, not
 * to the caller.
 */
public class WXPayUtils {
    /**
     * The builder is held by reference, so setters called on it after build still change what the
     * next toWXPayNotSign sends.
     */
    private WXPayBuilder builder;

    /**
     * Private, so build is the only way to get an instance.
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    //发起微信支付（服务端已签名）
    public void toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, builder.appId);
        // The same app id is used to create the API object and to register it; it is also copied
        // into the request.
        api.registerApp(builder.appId);
        // Without WeChat installed, the request is never built and the caller gets no signal
        // beyond the toast.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        // The signature covers the other fields as the server sent them, so none of them may be
        // altered between the response and this request.
        request.sign = builder.sign;
        api.sendReq(request);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
