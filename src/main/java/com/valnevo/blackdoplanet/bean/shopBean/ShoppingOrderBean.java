/*
 * Holds an order about to be placed: an optional address, one OrderSingleVOListBean per sub-order
 * with its own shipping, totals and note, a grand total and the buy-now flag. ShoppingUidBean
 * carries this same ResultBean. ShoppingOrderDetailBean and ShoppingOrderListBean subclass
 * GoodsListBean, so adding or renaming a field in GoodsListBean changes all three at once.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 确认订单（下单前）
 */
public class ShoppingOrderBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Sent back whole inside ShoppingUidBean, so every field the server needs must be here.
     */
    public static class ResultBean {

        /**
         * null until the user has an address.
         */
        private AddressBean address;
        /**
         * Each entry is a sub-order with its own goods list and shipping; the grand total sits
         * beside these lists and is not computed from them here.
         */
        private List<OrderSingleVOListBean> orderSingleVOList;
        /**
         * Held, not derived: nothing in this class sums the sub-order totals. For example, with
         * singleTotalPrice values of 30.0 and 20.0, this field keeps whatever was last set until
         * the caller stores a new value.
         */
        private double totalPrice;
        /**
         * 1 when bought from the goods page, else from the cart.
         */
        private int buyNow;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<OrderSingleVOListBean> getOrderSingleVOList() {
            return orderSingleVOList;
        }

        public void setOrderSingleVOList(List<OrderSingleVOListBean> orderSingleVOList) {
            this.orderSingleVOList = orderSingleVOList;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getBuyNow() {
            return buyNow;
        }

        public void setBuyNow(int buyNow) {
            this.buyNow = buyNow;
        }

        /**
         * The chosen shop address, with the fields of ShoppingAddressBean.ResultBean.
         */
        public static class AddressBean extends ShoppingAddressBean.ResultBean {
        }

        /**
         * A sub-order. Its isFreeShip and shipFee are stored separately, like isFreeShipping and
         * shipFee in the detail bean, and singleTotalQuantity is held rather than counted from
         * goodsList.
         */
        public static class OrderSingleVOListBean {

            private List<GoodsListBean> goodsList;
            private int isFreeShip;
            private double shipFee;
            /**
             * Like totalPrice, this is set from outside. For goods lines priced 10.0 × 2 and 5.0 ×
             * 1, a matching value would be 25.0, but no code here checks that.
             */
            private double singleTotalPrice;
            /**
             * For those same lines, a matching count would be 3, the sum of quantity; nothing here
             * enforces it.
             */
            private int singleTotalQuantity;
            private int awardHz;
            /**
             * The buyer's note.
             */
            private String mark;

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public int getIsFreeShip() {
                return isFreeShip;
            }

            public void setIsFreeShip(int isFreeShip) {
                this.isFreeShip = isFreeShip;
            }

            public double getShipFee() {
                return shipFee;
            }

            public void setShipFee(double shipFee) {
                this.shipFee = shipFee;
            }

            public double getSingleTotalPrice() {
                return singleTotalPrice;
            }

            public void setSingleTotalPrice(double singleTotalPrice) {
                this.singleTotalPrice = singleTotalPrice;
            }

            public int getSingleTotalQuantity() {
                return singleTotalQuantity;
            }

            public void setSingleTotalQuantity(int singleTotalQuantity) {
                this.singleTotalQuantity = singleTotalQuantity;
            }

            public int getAwardHz() {
                return awardHz;
            }

            public void setAwardHz(int awardHz) {
                this.awardHz = awardHz;
            }

            public String getMark() {
                return mark;
            }

            /**
             * Stores the note as given; null and empty strings are both kept.
             */
            public void setMark(String mark) {
                this.mark = mark;
            }

            /**
             * One goods line of an order, named as in ShoppingCartBean and GoodsSpecBean.
             */
            public static class GoodsListBean {

                /**
                 * goodsId and specId carry the same pair of ids as a GoodsSpecBean row in
                 * ShoppingGoodsInfoBean.
                 */
                private int goodsId;
                private int specId;
                private String goodName;
                private String specName;
                private String image;
                /**
                 * The unit price of the line. The line total is not stored, so a value such as
                 * 12.5 × 2 = 25.0 has to be computed from price and quantity.
                 */
                private double price;
                private int quantity;

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getSpecId() {
                    return specId;
                }

                public void setSpecId(int specId) {
                    this.specId = specId;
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
    }
}
