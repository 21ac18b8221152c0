/*
 * Holds a shopping-cart listing: a list of lines, each with an id string, goods and spec names, an
 * image string, a unit price and a quantity. The outer type adds only that list to what BaseBean
 * carries.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartBean extends BaseBean {

    /**
     * Starts null and stays null unless setResult is called, so code that walks it must check for
     * null as well as for an empty list.
     */
    private List<ResultBean> result;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * bean.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The cart line id.
         */
        private String id;
        private String goodName;
        private String specName;
        private String image;
        /**
         * Stored exactly as set, with no check on sign or range, and defaults to 0.0.
         */
        private double price;
        private int quantity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
