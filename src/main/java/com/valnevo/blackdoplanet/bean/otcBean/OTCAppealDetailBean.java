/*
 * Holds the full view of one appeal: the order id, filing time, reason, the written message, the
 * trade's amount and total price, and the outcome. The wrapper and the inner class each have a
 * member named result, at different levels. getResult() on the wrapper returns a ResultBean, while
 * getResult() on that ResultBean returns the outcome String.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

/**
 * 申诉详情
 */
public class OTCAppealDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int orderId;
        /**
         * Kept as an unparsed String.
         */
        private String appealTime;
        private String reason;
        /**
         * message is a field separate from reason, and each is set on its own.
         */
        private String message;
        /**
         * amount and totalPrice are both stored as sent; totalPrice is not computed from amount
         * here.
         */
        private double amount;
        private double totalPrice;
        /**
         * The outcome, null while the appeal is open.
         */
        private String result;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getAppealTime() {
            return appealTime;
        }

        public void setAppealTime(String appealTime) {
            this.appealTime = appealTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
