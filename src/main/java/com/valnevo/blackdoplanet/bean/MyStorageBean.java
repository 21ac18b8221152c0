/*
 * Holds a paged list of holdings in the same shape as MessageListBean: one ResultBean pairs a list
 * of ListBean items with a page count. Each ListBean records a product name, two dates as text and
 * three amounts as doubles. No member checks, converts or copies its input.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 我的存钱罐
 */
public class MyStorageBean extends BaseBean {

    /**
     * Null until set, so it must be checked before getList or getPages is called on it.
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
         * Stored by reference, so getList returns the caller's own list, and an unset list is null
         * rather than empty.
         */
        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {

            private int id;
            private String piggyBankProductName;
            /**
             * No format is fixed for this date, so it can be compared with settlementDate only
             * after both are parsed.
             */
            private String valueDate;
            /**
             * yyyy-MM-dd
             */
            private String settlementDate;
            /**
             * The three amounts are doubles, and unset ones read as 0.0, so a missing profit and a
             * real zero profit look the same.
             */
            private double blackDrill;
            private double actualProfit;
            private double expectedProfit;
            /**
             * An int here, so a rate such as 4.5 cannot be held; MoneyCashBean keeps the
             * same-named field as text.
             */
            private int expectedAnnualizedRate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPiggyBankProductName() {
                return piggyBankProductName;
            }

            public void setPiggyBankProductName(String piggyBankProductName) {
                this.piggyBankProductName = piggyBankProductName;
            }

            public String getValueDate() {
                return valueDate;
            }

            public void setValueDate(String valueDate) {
                this.valueDate = valueDate;
            }

            public String getSettlementDate() {
                return settlementDate;
            }

            public void setSettlementDate(String settlementDate) {
                this.settlementDate = settlementDate;
            }

            public double getBlackDrill() {
                return blackDrill;
            }

            public void setBlackDrill(double blackDrill) {
                this.blackDrill = blackDrill;
            }

            public double getActualProfit() {
                return actualProfit;
            }

            public void setActualProfit(double actualProfit) {
                this.actualProfit = actualProfit;
            }

            public double getExpectedProfit() {
                return expectedProfit;
            }

            public void setExpectedProfit(double expectedProfit) {
                this.expectedProfit = expectedProfit;
            }

            public int getExpectedAnnualizedRate() {
                return expectedAnnualizedRate;
            }

            public void setExpectedAnnualizedRate(int expectedAnnualizedRate) {
                this.expectedAnnualizedRate = expectedAnnualizedRate;
            }
        }
    }
}
