/*
 * Wraps one floating home-page ad as two URL strings, nested under a data key rather than the
 * result key most sibling beans use.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 首页悬浮广告
 */
public class AdvertisementBean extends BaseBean {

    /**
     * Null when the response has no data key, so check it before reading either URL.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String iconUrl;
        private String pageUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
