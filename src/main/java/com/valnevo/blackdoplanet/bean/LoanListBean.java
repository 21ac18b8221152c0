/*
 * Parses the loan offers. Unlike most list beans here, result is an object: it holds one userLevel
 * for the whole reply and the list of offers beside it. Each offer mixes text fields shown as sent
 * with typed ones: an int id and number, a double arrivalTime and a boolean open.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 贷款列表
 */
public class LoanListBean extends BaseBean {

    /**
     * Null when result is absent, in which case neither userLevel nor the list can be read.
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
         * Primitive, so a missing level reads 0.
         */
        private int userLevel;
        /**
         * Null when the object has no list key.
         */
        private List<ListBean> list;

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String icon;
            private String url;
            private String basicConditions;
            /**
             * Text, so whatever format the server sends, amount and term pass through unparsed;
             * doing arithmetic on them needs parsing first.
             */
            private String amount;
            /**
             * A double, so a JSON 1 is stored as 1.0 and a missing key as 0.0.
             */
            private double arrivalTime;
            private String term;
            /**
             * Primitive, so a missing number reads 0.
             */
            private int number;
            /**
             * A missing key leaves this false, the same as an explicit false.
             */
            private boolean open;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBasicConditions() {
                return basicConditions;
            }

            public void setBasicConditions(String basicConditions) {
                this.basicConditions = basicConditions;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public double getArrivalTime() {
                return arrivalTime;
            }

            public void setArrivalTime(double arrivalTime) {
                this.arrivalTime = arrivalTime;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }
    }
}
