/*
 * Holds a list of goods summaries, each with an int id, a name, a default image and price text.
 * ShoppingGoodsSearchListBean reuses the same item type, so both listings share one shape.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 商品列表
 */
public class ShoppingGoodsListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A goods card, named as in ShoppingGoodsInfoBean.ResultBean; id opens the detail.
     */
    public static class ResultBean {

        /**
         * An int here, while the cart line id in ShoppingCartBean is a string.
         */
        private int id;
        private String goodsName;
        private String defaultImage;
        /**
         * Text, not a number, matching the field of the same name in the detail bean.
         */
        private String priceInterval;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getDefaultImage() {
            return defaultImage;
        }

        public void setDefaultImage(String defaultImage) {
            this.defaultImage = defaultImage;
        }

        public String getPriceInterval() {
            return priceInterval;
        }

        public void setPriceInterval(String priceInterval) {
            this.priceInterval = priceInterval;
        }
    }
}
