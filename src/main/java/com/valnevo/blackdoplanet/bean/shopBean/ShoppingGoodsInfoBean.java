/*
 * Holds one goods item's detail in a single result object rather than a list: its name, images,
 * price text, shipping terms and three lists. The lists hold gallery images, purchasable spec rows
 * and property name/value pairs. Each GoodsSpecBean row pairs a goodsId and specId with up to two
 * spec names and values plus its own numeric price and stock. The overall price appears only as
 * text in priceInterval.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 商品详情
 */
public class ShoppingGoodsInfoBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String goodsName;
        private String defaultImage;
        /**
         * A string, not a number, so it can hold a range as text; the numeric price of one choice
         * is GoodsSpecBean.price.
         */
        private String priceInterval;
        private int virtualSeles;
        /**
         * 1 ships free.
         */
        private int isFreeShipping;
        /**
         * Stored independently of isFreeShipping; nothing in this class zeroes it when shipping is
         * free, so a reader that shows the fee should consult the flag first.
         */
        private double shipFee;
        private int awardMinHz;
        /**
         * Detail image URLs.
         */
        private List<String> description;
        /**
         * Gallery images are wrapped in GoodsImageBean objects, unlike description, which holds
         * bare strings.
         */
        private List<GoodsImageBean> goodsImage;
        /**
         * One row per purchasable combination; it is null unless set and may be empty, so code
         * that picks a default spec must guard against both.
         */
        private List<GoodsSpecBean> goodsSpec;
        /**
         * Display pairs of proName and proValue; nothing in this class ties them to goodsSpec.
         */
        private List<GoodsTaobaoPropBean> goodsTaobaoProp;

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

        public int getVirtualSeles() {
            return virtualSeles;
        }

        public void setVirtualSeles(int virtualSeles) {
            this.virtualSeles = virtualSeles;
        }

        public int getIsFreeShipping() {
            return isFreeShipping;
        }

        public void setIsFreeShipping(int isFreeShipping) {
            this.isFreeShipping = isFreeShipping;
        }

        public double getShipFee() {
            return shipFee;
        }

        public void setShipFee(double shipFee) {
            this.shipFee = shipFee;
        }

        public int getAwardMinHz() {
            return awardMinHz;
        }

        public void setAwardMinHz(int awardMinHz) {
            this.awardMinHz = awardMinHz;
        }

        public List<String> getDescription() {
            return description;
        }

        public void setDescription(List<String> description) {
            this.description = description;
        }

        public List<GoodsImageBean> getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(List<GoodsImageBean> goodsImage) {
            this.goodsImage = goodsImage;
        }

        public List<GoodsSpecBean> getGoodsSpec() {
            return goodsSpec;
        }

        public void setGoodsSpec(List<GoodsSpecBean> goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public List<GoodsTaobaoPropBean> getGoodsTaobaoProp() {
            return goodsTaobaoProp;
        }

        public void setGoodsTaobaoProp(List<GoodsTaobaoPropBean> goodsTaobaoProp) {
            this.goodsTaobaoProp = goodsTaobaoProp;
        }

        /**
         * Wraps a single image string and adds no other field.
         */
        public static class GoodsImageBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * A spec row: spec1Name and spec1 give the first level's label and value, spec2Name and
         * spec2 the second. For a two-level item with spec1Name colour, spec1 red, spec2Name size
         * and spec2 L, this row's price of 99.0 and stock of 5 belong to that exact pair of
         * choices.
         */
        public static class GoodsSpecBean {

            private int goodsId;
            /**
             * Identifies this combination; it forms the same goodsId and specId pair that
             * ShoppingOrderBean's GoodsListBean carries.
             */
            private int specId;
            private String spec1Name;
            private String spec1;
            private String spec2Name;
            /**
             * Empty for a one-level spec.
             */
            private String spec2;
            private double price;
            /**
             * Count left for this combination only. 0 is also the default when the field is unset,
             * so the two cases can't be told apart here.
             */
            private int stock;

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

            public String getSpec1Name() {
                return spec1Name;
            }

            public void setSpec1Name(String spec1Name) {
                this.spec1Name = spec1Name;
            }

            public String getSpec1() {
                return spec1;
            }

            public void setSpec1(String spec1) {
                this.spec1 = spec1;
            }

            public String getSpec2Name() {
                return spec2Name;
            }

            public void setSpec2Name(String spec2Name) {
                this.spec2Name = spec2Name;
            }

            public String getSpec2() {
                return spec2;
            }

            public void setSpec2(String spec2) {
                this.spec2 = spec2;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }

        /**
         * A free-form property pair; both strings are kept as given.
         */
        public static class GoodsTaobaoPropBean {

            private String proName;
            private String proValue;

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getProValue() {
                return proValue;
            }

            public void setProValue(String proValue) {
                this.proValue = proValue;
            }
        }
    }
}
