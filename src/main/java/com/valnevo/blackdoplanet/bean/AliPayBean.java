/*
 * Carries the signed payment string one level down, under result, so it is read as
 * getResult().getSignInfo().
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 支付宝支付签名
 */
public class AliPayBean extends BaseBean {

    /**
     * Null if the response lacks result; check it before dereferencing.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The signed order string handed to PayTask.payV2.
         */
        private String signInfo;

        public String getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }
    }
}
