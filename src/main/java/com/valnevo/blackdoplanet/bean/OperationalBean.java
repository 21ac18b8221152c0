/*
 * Holds a list of ResultBean entries, each an image URL and a link URL kept as text.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 首页运营位（轮播）
 */
public class OperationalBean extends BaseBean {

    /**
     * The list keeps the order it was given, since nothing here sorts it, and either URL in an
     * entry may be null.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String urlPic;
        private String url;

        public String getUrlPic() {
            return urlPic;
        }

        public void setUrlPic(String urlPic) {
            this.urlPic = urlPic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
