/*
 * Parses one credit profile under result: an int level, an int creditScore and a rating kept as
 * text.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 信用分信息
 */
public class CreditUserInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int level;
        /**
         * Primitives read as 0 when their keys are absent, so a missing score looks the same as a
         * score of 0.
         */
        private int creditScore;
        private String rating;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(int creditScore) {
            this.creditScore = creditScore;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }
}
