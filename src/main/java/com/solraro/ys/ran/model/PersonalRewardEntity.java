/*
 * Summary of the rewards another user has published: the reward count, the average pass rate, the
 * average review time and the list of reward items.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 他人发布的悬赏概况
 */
public class PersonalRewardEntity {

    private int rewardNum;
    private int avePassRate;            // 平均通过率（百分比）
    private long aveCompletionTime;     // 平均审核用时
    private List<RewardAllEntity> rewards;

    public int getRewardNum() {
        return rewardNum;
    }

    public int getAvePassRate() {
        return avePassRate;
    }

    public long getAveCompletionTime() {
        return aveCompletionTime;
    }

    public List<RewardAllEntity> getRewards() {
        return rewards;
    }
}
