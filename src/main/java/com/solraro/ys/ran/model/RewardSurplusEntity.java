/*
 * Read-only record of what is left of a reward when more quantity is added: its name, total,
 * accepted count and unit price, each exposed only through a getter.
 */
package com.solraro.ys.ran.model;

/**
 * 追加悬赏数量时的剩余情况
 */
public class RewardSurplusEntity {

    private String rewardName;
    private int rewardTotal;
    private int taskAccept;
    private long taskUnivalence;    // 单价

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public long getTaskUnivalence() {
        return taskUnivalence;
    }
}
