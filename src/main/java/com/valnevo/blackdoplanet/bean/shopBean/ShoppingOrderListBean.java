/*
 * Holds one page of orders: a list of ListBean summaries and a page count inside a single result
 * object. Each summary carries ids, state, a goods count, a total and goods lines that subclass
 * ShoppingOrderBean's GoodsListBean, the same shape ShoppingOrderDetailBean uses.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

import java.util.List;

/**
 * 订单列表
 */
public class ShoppingOrderListBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        /**
         * Defaults to 0 and is not checked against the list here.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ListBean {

            /**
             * The order id (oid).
             */
            private int id;
            /**
             * A string kept beside the int id, as in OrderSingleBuyVOBean, where the int is named
             * oid.
             */
            private String orderSplitNo;
            private int tradeState;
            /**
             * Held as received, not counted from goodBuyVoList. For lines with quantities 2 and 1,
             * the list has two elements while a matching count could be 3, so this field and the
             * list size can differ.
             */
            private int goodsCount;
            /**
             * Held rather than computed from the lines.
             */
            private double totalFee;
            private List<GoodBuyVoListBean> goodBuyVoList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public double getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }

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
