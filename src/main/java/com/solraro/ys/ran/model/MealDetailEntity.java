/*
 * Read-only data for a reward's extra-time (pinning) page. It holds the free and package hours,
 * the open slots, when the current extension ends and how many of its hours are left. It also
 * carries the hour bounds, a total cap, the hourly price and a tip text.
 */
package com.solraro.ys.ran.model;

/**
 * 悬赏加时（置顶）页数据
 */
public class MealDetailEntity {

    private String rewardName;
    private int freePackage;        // 免费小时
    private int remainderPackage;   // 套餐剩余小时
    private int remainderNum;       // 剩余可加时位置
    /**
     * Because 0 marks that no extension is running, a real end time has to be nonzero to be told
     * apart from that case.
     */
    private long time;              // 当前加时结束时间，0 表示未加时
    private int remainderTime;      // 当前剩余加时小时
    private int min;
    private int max;
    private int addMax;             // 加时后总时长上限
    private long price;             // 每小时单价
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

    public int getRemainderNum() {
        return remainderNum;
    }

    public long getTime() {
        return time;
    }

    public int getRemainderTime() {
        return remainderTime;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getAddMax() {
        return addMax;
    }

    public long getPrice() {
        return price;
    }

    public String getTips() {
        return tips;
    }
}
