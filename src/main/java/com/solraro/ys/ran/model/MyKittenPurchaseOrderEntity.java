/*
 * One purchase order the user has published: its title, unit type, unit price, remaining prepaid
 * amount, total and remaining quantities, a status code, an active or stopped flag and a release
 * time used for paging.
 */
package com.solraro.ys.ran.model;

/**
 * 我发布的收购单
 */
public class MyKittenPurchaseOrderEntity {

    private long orderId;
    private String acquisitionTitle;
    private int type;           // 单位类型，见 KittenType
    private long orderAmount;   // 单价
    private long orderBalance;  // 剩余预付金额
    private int purchaseNum;
    private int remainder;
    /**
     * orderStatus and orderType are separate ints, and only orderType has its values described
     * here.
     */
    private int orderStatus;
    private int orderType;      // 0 生效 1 停止
    private long releaseTime;   // 分页游标

    public long getOrderId() {
        return orderId;
    }

    public String getAcquisitionTitle() {
        return acquisitionTitle;
    }

    public int getType() {
        return type;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getOrderBalance() {
        return orderBalance;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getRemainder() {
        return remainder;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The only setter, so a screen can switch the order between active (0) and stopped (1) on the
     * existing object.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getReleaseTime() {
        return releaseTime;
    }
}
