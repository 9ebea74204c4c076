/*
 * Read-only detail of one rebate order: image, name, order id, price, rebate description, state
 * and a long time. isReceive and state are plain ints with no named values here, so this class
 * does not check what they mean.
 */
package com.solraro.ys.ran.model.rebate;

public class RebateOrderDetailModel {

    private String img;
    private int isReceive;
    private String name;
    private String orderId;
    private long price;
    private String rebateDesc;
    private int state;
    private long time;

    public String getImg() {
        return img;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPrice() {
        return price;
    }

    public String getRebateDesc() {
        return rebateDesc;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }
}
