/*
 * Holds today's bonus claim state, amounts and rate; CatInfoResultEntity and CatPetModel both nest
 * it as todayBonus.
 */
package com.solraro.ys.ran.model;

/**
 * 今日分红领取状态
 */
public class BonusReceiveStatus {

    private int status;         // 0 未领取 1 已领取
    private long amount;        // 今日可领/已领金额
    private long num;           // 昨日参与分红的数量（猫咪页为分红等级）
    private long kittenBonus;   // 昨日分红金收益
    private long price;
    /**
     * Kept as a String, so the rate is displayed as given and not computed.
     */
    private String annualRate;  // 年化收益

    public int getStatus() {
        return status;
    }

    /**
     * Status is the only writable field, so callers can change the claim state in place without
     * building a new object.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public long getNum() {
        return num;
    }

    public long getKittenBonus() {
        return kittenBonus;
    }

    public long getPrice() {
        return price;
    }

    public String getAnnualRate() {
        return annualRate;
    }
}
