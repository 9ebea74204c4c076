/*
 * Read-only row of the invitation reward history, with a title, a date and the reward amount.
 */
package com.solraro.ys.ran.model;

/**
 * 推广奖励记录
 */
public class InvitationRewardEntity {

    private String rewardTitle;
    /**
     * Held as text rather than as the long timestamps used elsewhere in this package.
     */
    private String rewardDate;
    private long rewardNum;

    public String getRewardTitle() {
        return rewardTitle;
    }

    public String getRewardDate() {
        return rewardDate;
    }

    public long getRewardNum() {
        return rewardNum;
    }
}
