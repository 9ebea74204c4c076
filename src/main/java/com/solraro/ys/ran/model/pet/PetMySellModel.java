/*
 * Read-only sell order with all of PetSellDetail's fields plus orderStatus and orderType. Only
 * orderType has a setter, so a caller can change the order's type locally while every other field
 * stays as loaded.
 */
package com.solraro.ys.ran.model.pet;

public class PetMySellModel {

    private String acquisitionTitle;
    private long orderAmount;
    private long orderId;
    private int orderStatus;
    private int orderType;
    private int purchaseNum;
    private int remainder;
    private int type;

    public String getAcquisitionTitle() {
        return acquisitionTitle;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getRemainder() {
        return remainder;
    }

    public int getType() {
        return type;
    }
}
