/*
 * Wraps the answer to creating an order, whose result field is a single string rather than an
 * object.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

import com.valnevo.blackdoplanet.bean.BaseBean;

/**
 * 创建订单，result为订单号
 */
public class ShoppingOrderNumberBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
