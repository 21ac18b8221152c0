/*
 * Parses the home-page game entries under result, each an icon URL, a target URL and an int
 * peopleNumber.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 首页游戏入口
 */
public class HomeGameBean extends BaseBean {

    /**
     * Null when result is absent, which is distinct from an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String iconUrl;
        private String url;
        /**
         * Primitive, so a missing count reads 0 rather than null.
         */
        private int peopleNumber;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(int peopleNumber) {
            this.peopleNumber = peopleNumber;
        }
    }
}
