/*
 * Parses a list of credit card offers under result, each with an id, a link, a name, an image,
 * three fixed tag slots and two double ranges for credit and free period.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 信用卡列表
 */
public class CreditCardBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Primitive, so an offer without an id reads as 0.
         */
        private int id;
        private String url;
        private String name;
        private String image;
        /**
         * Three fixed fields instead of a list: Gson ignores unknown keys, so a fourth tag from
         * the server is dropped, and an unused slot is null.
         */
        private String firstTag;
        private String secondTag;
        private String thirdTag;
        /**
         * Nothing here checks that minCredit does not exceed maxCredit; each is parsed on its own,
         * e.g. 1000 and 50000 become 1000.0 and 50000.0.
         */
        private double minCredit;
        private double maxCredit;
        /**
         * Doubles even for whole numbers, so a JSON 50 is stored as 50.0 and prints as "50.0" if
         * turned straight into text.
         */
        private double minFreePeriod;
        private double maxFreePeriod;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public double getMinCredit() {
            return minCredit;
        }

        public void setMinCredit(double minCredit) {
            this.minCredit = minCredit;
        }

        public double getMaxCredit() {
            return maxCredit;
        }

        public void setMaxCredit(double maxCredit) {
            this.maxCredit = maxCredit;
        }

        public double getMinFreePeriod() {
            return minFreePeriod;
        }

        public void setMinFreePeriod(double minFreePeriod) {
            this.minFreePeriod = minFreePeriod;
        }

        public double getMaxFreePeriod() {
            return maxFreePeriod;
        }

        public void setMaxFreePeriod(double maxFreePeriod) {
            this.maxFreePeriod = maxFreePeriod;
        }
    }
}
