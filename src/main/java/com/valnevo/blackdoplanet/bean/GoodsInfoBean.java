/*
 * Parses one item's details under result: an int id, an image URL, two separate status ints, a
 * type and a double price.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 黑钻商品详情
 */
public class GoodsInfoBean extends BaseBean {

    /**
     * Null when result is absent.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String imageUrl;
        private int status;
        /**
         * Separate from status; each reads 0 when its key is absent, so missing values cannot be
         * told apart from explicit zeros.
         */
        private int productStatus;
        private int type;
        /**
         * A double, so a JSON 120 is stored as 120.0 and prints "120.0" unless formatted; the list
         * bean keeps an int price instead.
         */
        private double price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
