/*
 * Holds what an exchange order reads: ResultBean pairs one ProductBeanX with an address and a
 * userBlack amount. The address reuses AddressBean.ResultBean rather than a type of its own. Every
 * member only stores and returns values.
 */
package com.valnevo.blackdoplanet.bean;

/**
 * 兑换下单的商品与默认地址
 */
public class ProductBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null until set, so the product's name, price and stock are reachable only after a null
         * check.
         */
        private ProductBeanX product;
        /**
         * The default address, or null when there is none.
         */
        private AddressBean.ResultBean address;
        /**
         * A double while price is an int, so comparing them promotes price to double; a price of
         * 100 against userBlack 99.5 compares as 100.0 > 99.5.
         */
        private double userBlack;

        public ProductBeanX getProduct() {
            return product;
        }

        public void setProduct(ProductBeanX product) {
            this.product = product;
        }

        public AddressBean.ResultBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean.ResultBean address) {
            this.address = address;
        }

        public double getUserBlack() {
            return userBlack;
        }

        public void setUserBlack(double userBlack) {
            this.userBlack = userBlack;
        }

        public static class ProductBeanX {

            private String pname;
            /**
             * A plain string with no check that it holds a usable link.
             */
            private String image;
            private int price;
            /**
             * An int with no floor: nothing here keeps it above 0 or stops a negative value, so a
             * caller must test it itself.
             */
            private int stock;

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

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }
    }
}
