/*
 * One package the user can buy: its id, price, how many hours or counts it contains and how many
 * months it stays valid.
 */
package com.solraro.ys.ran.model;

/**
 * 可购买的套餐
 */
public class MealPackageEntity {

    private int packageId;
    private long packagePrice;
    /**
     * This class does not carry the package kind, so it cannot tell by itself whether this number
     * counts hours or counts.
     */
    private int effectiveNum;   // 包含的小时/次数
    private int effectiveTime;  // 有效期（月）

    public int getPackageId() {
        return packageId;
    }

    public long getPackagePrice() {
        return packagePrice;
    }

    public int getEffectiveNum() {
        return effectiveNum;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }
}
