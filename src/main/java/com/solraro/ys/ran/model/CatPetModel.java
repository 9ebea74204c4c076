/*
 * Holds the cat page data: level, bonus count, experience progress, expiry, head counts per level,
 * caps, notices and today's bonus status. It has no setters, so every field is read-only once
 * filled.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 玩了个玩（猫咪）页数据：等级、经验、分红
 */
public class CatPetModel {

    private int catPetLevel;            // 0 还没有合成
    private int catNun;                 // 分红金数量
    /**
     * Compared against catNun, which holds how many the user owns.
     */
    private int exchangeKittenNum;      // 合成需要的分红金
    private int currentExperience;
    /**
     * Read together with currentExperience, which holds the experience collected so far.
     */
    private int nextLevelExperience;
    private long accumulatedDividends;
    private int collectionTime;         // 每日领取开始小时
    private long dueDate;               // 当前等级有效期，0 表示长期
    private int isHour;                 // 0 计算中
    private int levelNum;               // 当前等级人数
    private int nextLevelNum;           // 下一等级人数
    /**
     * The highest level, stored next to catPetLevel.
     */
    private int maxLevel;
    private long maxBonus;
    /**
     * Holds the same kind of notice strings as CatInfoResultEntity.messages.
     */
    private List<String> messages;
    /**
     * Shares its type with CatInfoResultEntity.todayBonus.
     */
    private BonusReceiveStatus todayBonus;

    public int getCatPetLevel() {
        return catPetLevel;
    }

    public int getCatNun() {
        return catNun;
    }

    public int getExchangeKittenNum() {
        return exchangeKittenNum;
    }

    public int getCurrentExperience() {
        return currentExperience;
    }

    public int getNextLevelExperience() {
        return nextLevelExperience;
    }

    public long getAccumulatedDividends() {
        return accumulatedDividends;
    }

    public int getCollectionTime() {
        return collectionTime;
    }

    public long getDueDate() {
        return dueDate;
    }

    public int getIsHour() {
        return isHour;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public int getNextLevelNum() {
        return nextLevelNum;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public long getMaxBonus() {
        return maxBonus;
    }

    public List<String> getMessages() {
        return messages;
    }

    public BonusReceiveStatus getTodayBonus() {
        return todayBonus;
    }
}
