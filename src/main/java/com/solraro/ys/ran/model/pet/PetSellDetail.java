/*
 * Read-only detail of one sell order: long id and amount, a title, a type code, a purchase count
 * and a remainder. purchaseNum and remainder are separate ints, and nothing here keeps remainder
 * within purchaseNum.
 */
package com.solraro.ys.ran.model.pet;

public class PetSellDetail {

    private String acquisitionTitle;
    private long orderAmount;
    private long orderId;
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
