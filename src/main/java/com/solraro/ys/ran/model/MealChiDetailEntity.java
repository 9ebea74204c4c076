/*
 * Read-only data for a reward's extra-count page: its name, the free and package counts left, the
 * price per count and a tip text.
 */
package com.solraro.ys.ran.model;

/**
 * 悬赏加次页数据
 */
public class MealChiDetailEntity {

    private String rewardName;
    private int freePackage;        // 免费次数
    private int remainderPackage;   // 套餐剩余次数
    /**
     * A long, matching the other money fields in this package.
     */
    private long price;             // 每次单价
    private String tips;

    public String getRewardName() {
        return rewardName;
    }

    public int getFreePackage() {
        return freePackage;
    }

    public int getRemainderPackage() {
        return remainderPackage;
    }

    public long getPrice() {
        return price;
    }

    public String getTips() {
        return tips;
    }
}
