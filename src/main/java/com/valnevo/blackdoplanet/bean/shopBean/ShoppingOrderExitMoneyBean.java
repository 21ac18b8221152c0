/*
 * Holds the four values of a refund request, an int order id and three strings; unlike the
 * response beans, it does not extend BaseBean.
 */
package com.valnevo.blackdoplanet.bean.shopBean;

/**
 * 退款申请的请求体（JSON）
 */
public class ShoppingOrderExitMoneyBean {

    private int orderId;
    /**
     * A String here, although the order beans hold tradeState as an int.
     */
    private String tradeState;
    private String reason;
    private String detail;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
