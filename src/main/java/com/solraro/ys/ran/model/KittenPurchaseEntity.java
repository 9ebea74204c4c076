/*
 * Read-only data for the page that sells to a purchase order. It holds the order's title and unit
 * price, how many the user owns, the order's remaining and total quantities, the fee percentage
 * and a refusal hint.
 */
package com.solraro.ys.ran.model;

/**
 * 向收购单出售时的页面数据
 */
public class KittenPurchaseEntity {

    private String acquisitionTitle;
    private long orderAmount;           // 单价
    private int kittenNum;              // 我拥有的数量
    private int remainder;              // 收购剩余量
    private int purchaseNum;            // 收购总量
    /**
     * A whole number, so 5 stands for 5 percent and a rate such as 2.5 percent cannot be
     * expressed.
     */
    private int serviceChargeRatio;     // 手续费百分比
    private String canSell;             // 不能出售时的提示

    public String getAcquisitionTitle() {
        return acquisitionTitle;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public int getKittenNum() {
        return kittenNum;
    }

    public int getRemainder() {
        return remainder;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    public String getCanSell() {
        return canSell;
    }
}
