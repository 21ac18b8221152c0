/*
 * Describes the current user's trading standing: whether trading is banned, with a message
 * explaining it; the minimum and maximum trade amounts allowed; and the two payment code strings.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

/**
 * 交易用户信息，以Gson存入偏好设置
 */
public class OTCUserBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * False until set, so a bean whose flag was never filled in reads as not banned.
         */
        private boolean banned;
        private String banMessage;
        /**
         * Both bounds are stored as given; this class does not check that min is at most max, and
         * it does not clamp any amount to them.
         */
        private double minAllowTradeAmount;
        private double maxAllowTradeAmount;
        /**
         * Collection code image URL.
         */
        private String aliCode;
        /**
         * wxCode is the counterpart of aliCode and is stored as a plain String.
         */
        private String wxCode;

        public boolean isBanned() {
            return banned;
        }

        public void setBanned(boolean banned) {
            this.banned = banned;
        }

        public String getBanMessage() {
            return banMessage;
        }

        public void setBanMessage(String banMessage) {
            this.banMessage = banMessage;
        }

        public double getMinAllowTradeAmount() {
            return minAllowTradeAmount;
        }

        public void setMinAllowTradeAmount(double minAllowTradeAmount) {
            this.minAllowTradeAmount = minAllowTradeAmount;
        }

        public double getMaxAllowTradeAmount() {
            return maxAllowTradeAmount;
        }

        public void setMaxAllowTradeAmount(double maxAllowTradeAmount) {
            this.maxAllowTradeAmount = maxAllowTradeAmount;
        }

        public String getAliCode() {
            return aliCode;
        }

        public void setAliCode(String aliCode) {
            this.aliCode = aliCode;
        }

        public String getWxCode() {
            return wxCode;
        }

        public void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }
    }
}
