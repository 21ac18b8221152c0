/*
 * Wraps one page of credit-score records: result holds the list of entries and totalPages, and
 * each entry pairs an action and its time with a creditScore int. A caller paging through records
 * can compare the page it asked for against totalPages to know when to stop.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 信用分记录
 */
public class UserRecordBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null, not empty, when never set, so check for null before iterating.
         */
        private List<ContentBean> content;
        private int totalPages;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * One record, named like the drill ledger rows of DrillDetailBean.
         */
        public static class ContentBean {

            private String action;
            /**
             * time is a plain String and is not parsed here.
             */
            private String time;
            private int creditScore;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getCreditScore() {
                return creditScore;
            }

            public void setCreditScore(int creditScore) {
                this.creditScore = creditScore;
            }
        }
    }
}
