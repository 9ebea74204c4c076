/*
 * Checkout order data: the order id as text, a title, and the price and creation time as longs,
 * all read-only with no logic.
 */
package com.solraro.ys.ran.model.cash;

/**
 * 收银台订单信息
 */
public class CashPageModel {

    private String orderId;
    private String orderTitle;
    private long price;
    private long createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public long getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }
}
