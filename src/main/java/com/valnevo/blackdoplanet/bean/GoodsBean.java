/*
 * Parses the black diamond goods list under result; each item has an int id, a name, an image, an
 * int price and an int status.
 */
package com.valnevo.blackdoplanet.bean;

import java.util.List;

/**
 * 黑钻商品列表
 */
public class GoodsBean extends BaseBean {

    /**
     * Null when result is absent.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String pname;
        private String image;
        /**
         * An int, unlike the double in GoodsInfoBean; Gson rejects a fractional value such as 9.5
         * here with a JsonSyntaxException.
         */
        private int price;
        /**
         * Primitive, so a missing status reads 0.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
