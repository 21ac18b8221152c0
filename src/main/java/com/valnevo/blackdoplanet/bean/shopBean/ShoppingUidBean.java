/*
 * Holds a user id, a phone type code and a whole ShoppingOrderBean.ResultBean; it does not extend
 * BaseBean.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

/**
 * 创建订单与计算运费的请求体（JSON）
 */
public class ShoppingUidBean {

    private String uid;
    /**
     * An int code; no values are defined in this class.
     */
    private int phoneType;
    /**
     * Shares the ResultBean it is given by reference; it is not copied.
     */
    private ShoppingOrderBean.ResultBean orderResultVo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public ShoppingOrderBean.ResultBean getOrderResultVo() {
        return orderResultVo;
    }

    public void setOrderResultVo(ShoppingOrderBean.ResultBean orderResultVo) {
        this.orderResultVo = orderResultVo;
    }
}
