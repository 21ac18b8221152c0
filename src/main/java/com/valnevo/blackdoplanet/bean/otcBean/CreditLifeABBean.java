/*
 * Holds three on/off flags in a nested result, one per entry point (wealthManager, cashLoan,
 * creditCard); callers check each one with its isX getter.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

/**
 * 信用生活各入口是否开放
 */
public class CreditLifeABBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A flag never set stays at Java's default false, so an entry reads as closed unless it is
         * explicitly turned on.
         */
        private boolean wealthManager;
        private boolean cashLoan;
        private boolean creditCard;

        public boolean isWealthManager() {
            return wealthManager;
        }

        public void setWealthManager(boolean wealthManager) {
            this.wealthManager = wealthManager;
        }

        public boolean isCashLoan() {
            return cashLoan;
        }

        public void setCashLoan(boolean cashLoan) {
            this.cashLoan = cashLoan;
        }

        public boolean isCreditCard() {
            return creditCard;
        }

        public void setCreditCard(boolean creditCard) {
            this.creditCard = creditCard;
        }
    }
}
