/*
 * Reports four yes/no authentication flags, one per account type, nested under result.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 第三方账号认证状态
 */
public class AuthenticationBean extends BaseBean {

    /**
     * Null when result is absent, in which case none of the flags can be read.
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
         * Gson leaves a primitive boolean false when its key is absent, so a missing flag and an
         * explicit false read the same.
         */
        private boolean qq;
        private boolean weibo;
        private boolean wechat;
        private boolean phone;

        public boolean isQq() {
            return qq;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }

        public boolean isWeibo() {
            return weibo;
        }

        public void setWeibo(boolean weibo) {
            this.weibo = weibo;
        }

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }

        public boolean isPhone() {
            return phone;
        }

        public void setPhone(boolean phone) {
            this.phone = phone;
        }
    }
}
