/*
 * Holds the result of a news-reading reward as three ints, black, time and number, stored and
 * returned without checks.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 阅读资讯奖励
 */
public class SeeNewsBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * All three are ints left at 0 when absent, so a reward of 0 and a missing field look
         * alike; no unit is fixed here for time.
         */
        private int black;
        private int time;
        private int number;

        public int getBlack() {
            return black;
        }

        public void setBlack(int black) {
            this.black = black;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
