/*
 * One item of the pinned-reward carousel: the reward id, its name and its price, all read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 置顶悬赏轮播项
 */
public class TopRewardEntity {

    private long rewardId;
    private String rewardName;
    private long price;

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getPrice() {
        return price;
    }
}
