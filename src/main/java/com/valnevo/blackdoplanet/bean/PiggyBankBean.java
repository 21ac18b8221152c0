/*
 * Holds a list of product entries, each with an id, a name, an int rate, an int term, an int
 * minimum and a double remaining amount, stored without checks.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 存钱罐产品
 */
public class PiggyBankBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String name;
        /**
         * An int, matching MyStorageBean's field of the same name but not MoneyCashBean's text
         * version.
         */
        private int expectedAnnualizedRate;
        /**
         * No unit is fixed here for term; unset it reads as 0.
         */
        private int term;
        /**
         * An int while remainingAmount is a double, so comparing them promotes the int (1000
         * against 999.5 becomes 1000.0 > 999.5); nothing here checks that the limit fits the
         * remaining amount.
         */
        private int minimumLimit;
        private double remainingAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getExpectedAnnualizedRate() {
            return expectedAnnualizedRate;
        }

        public void setExpectedAnnualizedRate(int expectedAnnualizedRate) {
            this.expectedAnnualizedRate = expectedAnnualizedRate;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public int getMinimumLimit() {
            return minimumLimit;
        }

        public void setMinimumLimit(int minimumLimit) {
            this.minimumLimit = minimumLimit;
        }

        public double getRemainingAmount() {
            return remainingAmount;
        }

        public void setRemainingAmount(double remainingAmount) {
            this.remainingAmount = remainingAmount;
        }
    }
}
