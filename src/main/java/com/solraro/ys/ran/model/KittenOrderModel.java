/*
 * One purchase order in the trading hall, with the buyer's nickname and avatar, its title, unit
 * price, remaining quantity and unit type.
 */
package com.solraro.ys.ran.model;

/**
 * 交易大厅中的收购单
 */
public class KittenOrderModel {

    private long orderId;
    private String nickName;
    private String portraitUrl;
    private String acquisitionTitle;
    private long orderAmount;   // 单价
    private int remainder;      // 剩余收购量
    private int type;           // 单位类型，见 KittenType

    public long getOrderId() {
        return orderId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getAcquisitionTitle() {
        return acquisitionTitle;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public int getRemainder() {
        return remainder;
    }

    /**
     * The only setter, so callers can update the remaining quantity on an existing order, for
     * example setting it to 7 once 3 of 10 are sold, without building a new object.
     */
    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public int getType() {
        return type;
    }
}
