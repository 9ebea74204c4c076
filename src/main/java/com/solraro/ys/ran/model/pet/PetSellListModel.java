/*
 * Read-only listing row for a sell order: nick name, portrait URL, long id and amount, a title and
 * a type code. Only remainder has a setter, so a caller can change the shown remainder in place,
 * for example from 10 to 7, without reloading the row. The setter accepts any int, including
 * negatives.
 */
package com.solraro.ys.ran.model.pet;

public class PetSellListModel {

    private String acquisitionTitle;
    private String nickName;
    private long orderAmount;
    private long orderId;
    private String portraitUrl;
    private int remainder;
    private int type;

    public String getAcquisitionTitle() {
        return acquisitionTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public int getType() {
        return type;
    }
}
