/*
 * Read-only entry for one bank order: a String id and title, a long price, a long apply time and
 * an int status code. This class states no unit for the price.
 */
package com.solraro.ys.ran.model.money;

public class MoneyBankItemModel {

    private long applyTime;
    private String orderId;
    private String orderTitle;
    private long price;
    private int status;

    public long getApplyTime() {
        return applyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
