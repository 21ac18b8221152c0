/*
 * Holds one page of the user's appeals: result carries list, with one ListBean per appeal, and
 * pages, the page count. Each appeal is identified by appealId and links to its trade through
 * orderId, with the reason and filing time kept as strings.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 我的申诉记录
 */
public class OTCAppealBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when never set, so check for null before iterating.
         */
        private List<ListBean> list;
        /**
         * An int that stays 0 when never set, which a paging loop sees the same as having no
         * pages.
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

        /**
         * Named as in OTCAppealDetailBean.ResultBean.
         */
        public static class ListBean {

            /**
             * appealId and orderId are separate ids: appealId names the appeal itself and orderId
             * the trade it concerns. The detail bean's ResultBean carries only orderId.
             */
            private int appealId;
            private int orderId;
            private String reason;
            private String appealTime;

            public int getAppealId() {
                return appealId;
            }

            public void setAppealId(int appealId) {
                this.appealId = appealId;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getAppealTime() {
                return appealTime;
            }

            public void setAppealTime(String appealTime) {
                this.appealTime = appealTime;
            }
        }
    }
}
