/*
 * Returns the outcome of placing an order as a single int id in a nested result; that id reads 0
 * if never set, and getResult is null until setResult runs.
 */
package com.valnevo.blackdoplanet.bean.otcBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

/**
 * 下单结果
 */
public class OTCOrderBuyBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The new order.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
