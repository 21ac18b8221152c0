/*
 * Parses black diamond history: result holds the entries and an int pages, each entry having an
 * action, a time and an amount, all three as text.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 黑钻明细
 */
public class DrillDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when result has no list key.
         */
        private List<ListBean> list;
        /**
         * Primitive, so a missing pages value reads 0.
         */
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

            private String action;
            /**
             * Kept as the server's text, not parsed into a date.
             */
            private String time;
            /**
             * Kept as text (a JSON number parses too) so 5 shows as 5 and 0.5 as 0.5; the list
             * parses it.
             */
            private String black;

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

            /**
             * Null when black is absent; Double.parseDouble(null) throws NullPointerException, so
             * check before parsing.
             */
            public String getBlack() {
                return black;
            }

            public void setBlack(String black) {
                this.black = black;
            }
        }
    }
}
