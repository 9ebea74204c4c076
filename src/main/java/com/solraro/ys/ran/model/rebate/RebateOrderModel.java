/*
 * One rebate order in a list: image, name, order id, platform id, price, rebate amount, state and
 * time. Unlike RebateOrderDetailModel, time is a String here, and the rebate is a long amount
 * rather than a description.
 */
package com.solraro.ys.ran.model.rebate;

public class RebateOrderModel {

    private String img;
    private int isReceive;
    private String name;
    private String orderId;
    private String platformId;
    private long price;
    private long rebateAmount;
    private int state;
    private String time;

    public String getImg() {
        return img;
    }

    public int getIsReceive() {
        return isReceive;
    }

    /**
     * This is the only setter in the class, so isReceive is the one field a caller can change
     * after the object is filled.
     */
    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public long getPrice() {
        return price;
    }

    public long getRebateAmount() {
        return rebateAmount;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
