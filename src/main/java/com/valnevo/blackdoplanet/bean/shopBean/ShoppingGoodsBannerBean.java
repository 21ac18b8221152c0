/*
 * Holds a list of banner entries, each pairing an image string with a url string; the outer type
 * adds only that list to BaseBean.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 商城轮播
 */
public class ShoppingGoodsBannerBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String image;
        /**
         * Kept as a plain string with no parsing or validation, so an empty or malformed value
         * reaches callers unchanged.
         */
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
