/*
 * Holds a list of product entries, each with an id, name, link, logo and three display tags. The
 * rate, period and amount fields are plain text, so this class keeps them exactly as given and
 * does no arithmetic on them.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 理财产品
 */
public class MoneyCashBean extends BaseBean {

    /**
     * A list rather than a single object, unlike MessageListBean; it is null until set and held by
     * reference.
     */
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
        private String url;
        private String logoUrl;
        /**
         * Text here, while MyStorageBean and PiggyBankBean declare a field of the same name as
         * int, so values cannot move between them without parsing; text such as "4.5" would not
         * fit an int at all.
         */
        private String expectedAnnualizedRate;
        /**
         * minPeriod and minAmount are also text, so comparing or sorting by them needs a parse
         * first; compared as strings, "10" sorts before "9".
         */
        private String minPeriod;
        private String minAmount;
        /**
         * The three tags are independent fields with no order or presence check, and any of them
         * may be left null.
         */
        private String firstTag;
        private String secondTag;
        private String thirdTag;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getExpectedAnnualizedRate() {
            return expectedAnnualizedRate;
        }

        public void setExpectedAnnualizedRate(String expectedAnnualizedRate) {
            this.expectedAnnualizedRate = expectedAnnualizedRate;
        }

        public String getMinPeriod() {
            return minPeriod;
        }

        public void setMinPeriod(String minPeriod) {
            this.minPeriod = minPeriod;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String getFirstTag() {
            return firstTag;
        }

        public void setFirstTag(String firstTag) {
            this.firstTag = firstTag;
        }

        public String getSecondTag() {
            return secondTag;
        }

        public void setSecondTag(String secondTag) {
            this.secondTag = secondTag;
        }

        public String getThirdTag() {
            return thirdTag;
        }

        public void setThirdTag(String thirdTag) {
            this.thirdTag = thirdTag;
        }
    }
}
