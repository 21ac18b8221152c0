/*
 * Holds expName, a number string and a list of events, each a time string plus a status string,
 * all inside one result object.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 物流详情
 */
public class ShoppingWuLiuBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String expName;
        private String number;
        /**
         * Events keep the order they were set in; nothing here sorts them by time.
         */
        private List<ListBean> list;

        public String getExpName() {
            return expName;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * With the fixed-width format noted on time, comparing two times as plain strings gives
         * their time order, e.g. 09:00:00 before 14:30:00 on the same day.
         */
        public static class ListBean {

            /**
             * yyyy-MM-dd HH:mm:ss
             */
            private String time;
            /**
             * Free text, held as given.
             */
            private String status;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
