/*
 * Holds the UnionPay payment response: the wrapper carries one nested result, and that result
 * carries a single string, signInfo, which callers read as getResult().getSignInfo(); getResult is
 * null until setResult runs.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 银联支付流水号
 */
public class UnionPayBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The transaction number (tn).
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
