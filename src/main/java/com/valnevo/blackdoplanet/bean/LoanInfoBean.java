/*
 * Holds a reply with a status code, a message and one nested record. The nested record keeps
 * names, an icon, a link, an amount, a term and a condition as strings, counts and rates as
 * numbers, and two string lists. All of these are reached through plain getters and setters with
 * no validation or derivation. Unset numbers read as zero and unset strings or lists read as null.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 贷款数据bean
 */

public class LoanInfoBean {

    /**
     * A single nested record rather than a list, which is null until set, so check it before
     * reading its fields.
     */
    private ResultBean result;
    private int code;
    private String msg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ResultBean {

        private int clId;
        private String clName;
        private String clIcon;
        private int clNumber;
        /**
         * clAmount is a string while clNumber is an int, so any numeric use of the amount requires
         * the caller to parse it.
         */
        private String clAmount;
        /**
         * A double, so fractional values are kept, and it reads 0.0 when unset.
         */
        private double clArrivalTime;
        private String url;
        private String clTerm;
        /**
         * recommend, passRate and interestRate are doubles stored as given, and no range such as 0
         * to 1 or 0 to 100 is enforced here.
         */
        private double recommend;
        private double passRate;
        private double interestRate;
        private String condition;
        /**
         * Both lists are stored by reference, and the getters return that same list, so changes
         * made through them show up in this bean.
         */
        private List<String> requiredDataArr;
        private List<String> processArr;

        public int getClId() {
            return clId;
        }

        public void setClId(int clId) {
            this.clId = clId;
        }

        public String getClName() {
            return clName;
        }

        public void setClName(String clName) {
            this.clName = clName;
        }

        public String getClIcon() {
            return clIcon;
        }

        public void setClIcon(String clIcon) {
            this.clIcon = clIcon;
        }

        public int getClNumber() {
            return clNumber;
        }

        public void setClNumber(int clNumber) {
            this.clNumber = clNumber;
        }

        public String getClAmount() {
            return clAmount;
        }

        public void setClAmount(String clAmount) {
            this.clAmount = clAmount;
        }

        public double getClArrivalTime() {
            return clArrivalTime;
        }

        public void setClArrivalTime(double clArrivalTime) {
            this.clArrivalTime = clArrivalTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getClTerm() {
            return clTerm;
        }

        public void setClTerm(String clTerm) {
            this.clTerm = clTerm;
        }

        public double getRecommend() {
            return recommend;
        }

        public void setRecommend(double recommend) {
            this.recommend = recommend;
        }

        public double getPassRate() {
            return passRate;
        }

        public void setPassRate(double passRate) {
            this.passRate = passRate;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<String> getRequiredDataArr() {
            return requiredDataArr;
        }

        public void setRequiredDataArr(List<String> requiredDataArr) {
            this.requiredDataArr = requiredDataArr;
        }

        public List<String> getProcessArr() {
            return processArr;
        }

        public void setProcessArr(List<String> processArr) {
            this.processArr = processArr;
        }
    }
}
