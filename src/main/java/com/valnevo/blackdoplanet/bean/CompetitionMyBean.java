/*
 * Parses the current user's betting records as a list under result; each entry pairs a display
 * title and image with the int bet, a status code and a creation time kept as text.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 我的竞猜列表
 */
public class CompetitionMyBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The record id, an int that reads 0 when absent.
         */
        private int id;
        private String compImage;
        private int bet;
        /**
         * 0 awaiting the draw, 1 won, 2 lost, 3 won and claimable, 4 claimed.
         */
        private int recordStatus;
        /**
         * Kept as the server's text; nothing here parses or validates it.
         */
        private String createTime;
        private String showTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompImage() {
            return compImage;
        }

        public void setCompImage(String compImage) {
            this.compImage = compImage;
        }

        public int getBet() {
            return bet;
        }

        public void setBet(int bet) {
            this.bet = bet;
        }

        /**
         * A record without recordStatus reads as 0, so malformed entries look the same as ones
         * awaiting the draw rather than being rejected.
         */
        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }
    }
}
