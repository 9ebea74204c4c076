/*
 * Holds the pet home page data: chest and bonus counts, claimable amounts, prices, timing fields,
 * notices and a nested BonusReceiveStatus for today. Only catNun has a setter, so it alone can be
 * changed after the object is filled.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 宠物首页数据：宝箱、分红金、待领取数量及今日分红
 */
public class CatInfoResultEntity {

    private int catNestNum;             // 宝箱数量
    private int catNun;                 // 分红金数量
    private int catPetLevel;
    private int availableKitten;        // 可领取的分红金
    private int receiveCat;             // 可领取的宝箱
    /**
     * Stored as a long, like the two price fields.
     */
    private long accumulatedDividends;  // 累计分红
    private int collectionTime;         // 每日领取开始小时
    private long escapeTime;            // 分红金逃跑倒计时
    private int isHour;                 // 0 计算中
    private long kittenPrice;
    private long nestPrice;
    /**
     * Each entry is a separate JSON string that has to be parsed on its own.
     */
    private List<String> messages;      // 公告（JSON 字符串）
    /**
     * Same type as CatPetModel.todayBonus, so the same code can render both.
     */
    private BonusReceiveStatus todayBonus;

    public int getCatNestNum() {
        return catNestNum;
    }

    public int getCatNun() {
        return catNun;
    }

    /**
     * The only setter here, so the bonus count can be updated locally without fetching again.
     */
    public void setCatNun(int catNun) {
        this.catNun = catNun;
    }

    public int getCatPetLevel() {
        return catPetLevel;
    }

    public int getAvailableKitten() {
        return availableKitten;
    }

    public int getReceiveCat() {
        return receiveCat;
    }

    public long getAccumulatedDividends() {
        return accumulatedDividends;
    }

    public int getCollectionTime() {
        return collectionTime;
    }

    public long getEscapeTime() {
        return escapeTime;
    }

    public int getIsHour() {
        return isHour;
    }

    public long getKittenPrice() {
        return kittenPrice;
    }

    public long getNestPrice() {
        return nestPrice;
    }

    public List<String> getMessages() {
        return messages;
    }

    public BonusReceiveStatus getTodayBonus() {
        return todayBonus;
    }
}
