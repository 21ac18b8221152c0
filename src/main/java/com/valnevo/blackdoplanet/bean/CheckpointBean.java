/*
 * Parses a list of exploration checkpoints, each with a name, two URL strings and an int complete
 * flag, under result alongside BaseBean's code and msg.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 探索关卡
 */
public class CheckpointBean extends BaseBean {

    /**
     * Null when the response has no result key.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * An int rather than a boolean, so a missing key reads as 0 and any other value the server
         * sends passes through unchanged.
         */
        private int complete;
        private String url;
        private String name;
        private String backUrl;

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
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

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }
    }
}
