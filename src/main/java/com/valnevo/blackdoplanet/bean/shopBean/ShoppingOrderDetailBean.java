/*
 * Holds one placed order's detail: an OrderSingleBuyVOBean with ids, state, times, shipping,
 * totals, note and goods lines, plus the delivery address as a ShoppingAddressBean.ResultBean. The
 * goods lines subclass ShoppingOrderBean's GoodsListBean without adding fields, so they have the
 * same fields as the lines used when ordering.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 订单详情
 */
public class ShoppingOrderDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private OrderSingleBuyVOBean orderSingleBuyVO;
        /**
         * This is the type that ShoppingOrderBean.AddressBean extends, so an object taken from
         * here is not an AddressBean, though it has the same inherited fields.
         */
        private ShoppingAddressBean.ResultBean addressVo;

        public OrderSingleBuyVOBean getOrderSingleBuyVO() {
            return orderSingleBuyVO;
        }

        public void setOrderSingleBuyVO(OrderSingleBuyVOBean orderSingleBuyVO) {
            this.orderSingleBuyVO = orderSingleBuyVO;
        }

        public ShoppingAddressBean.ResultBean getAddressVo() {
            return addressVo;
        }

        public void setAddressVo(ShoppingAddressBean.ResultBean addressVo) {
            this.addressVo = addressVo;
        }

        public static class OrderSingleBuyVOBean {

            /**
             * An int id, while orderSplitNo beside it is a string; the two are separate values.
             */
            private int oid;
            private String orderSplitNo;
            /**
             * A numeric state code held as an int. ShoppingOrderExitMoneyBean takes the state as a
             * String, so passing this value there needs a conversion such as String.valueOf.
             */
            private int tradeState;
            /**
             * Times are kept as strings with no parsing, so comparing them depends on the format
             * they arrive in.
             */
            private String createTime;
            private String cutoffTime;
            /**
             * A flag kept apart from shipFee, as in the pre-order sub-order.
             */
            private int isFreeShip;
            private double shipFee;
            /**
             * Stored rather than summed from goodBuyVoList, so it is shown as received.
             */
            private double singleTotalPrice;
            private int singleTotalQuantity;
            private String mark;
            private List<GoodBuyVoListBean> goodBuyVoList;

            public int getOid() {
                return oid;
            }

            public void setOid(int oid) {
                this.oid = oid;
            }

            public String getOrderSplitNo() {
                return orderSplitNo;
            }

            public void setOrderSplitNo(String orderSplitNo) {
                this.orderSplitNo = orderSplitNo;
            }

            public int getTradeState() {
                return tradeState;
            }

            public void setTradeState(int tradeState) {
                this.tradeState = tradeState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCutoffTime() {
                return cutoffTime;
            }

            public void setCutoffTime(String cutoffTime) {
                this.cutoffTime = cutoffTime;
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

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            /**
             * Returns the stored list itself; its elements are GoodBuyVoListBean instances and can
             * be used anywhere a GoodsListBean is expected.
             */
            public List<GoodBuyVoListBean> getGoodBuyVoList() {
                return goodBuyVoList;
            }

            public void setGoodBuyVoList(List<GoodBuyVoListBean> goodBuyVoList) {
                this.goodBuyVoList = goodBuyVoList;
            }

            /**
             * One goods line, as in ShoppingOrderBean.
             */
            public static class GoodBuyVoListBean
                    extends ShoppingOrderBean.ResultBean.OrderSingleVOListBean.GoodsListBean {
            }
        }
    }
}
