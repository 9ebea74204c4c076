/*
 * One reward in the user's own published list: its identity and grouping, its state codes, a
 * refusal reason, the promotion flags, the price and the progress counts. Seven of its fourteen
 * fields have setters, unlike the other reward models here, so a list screen can change the state,
 * the flags, the price, the total and the counts on the item itself after an action.
 */
package com.solraro.ys.ran.model;

/**
 * 我发布的悬赏列表项
 */
public class RewardListEntity {

    private long rewardId;
    private String rewardName;
    private String rewardGroup;
    private String rewardLabel;
    /**
     * Kept apart from rewardStatus below, which only marks a pause by the system, so the lifecycle
     * state and the pause are read independently.
     */
    private int rewardType;         // 悬赏状态，见 RewardState
    private int rewardStatus;       // 1 系统暂停
    private String refuseReason;
    private int recommendType;      // 大于 0 已推荐
    private int toppingType;        // 大于 0 已置顶
    /**
     * A boxed Long, so it may be null, and setTaskUnivalence accepts null as well.
     */
    private Long taskUnivalence;    // 单价
    private int rewardTotal;
    private int taskAccept;
    private int taskCompleted;
    /**
     * Has no setter, so after in-place updates to the other counts it still holds the value it was
     * built with.
     */
    private int reviewedNum;        // 待审核数

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardGroup() {
        return rewardGroup;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getToppingType() {
        return toppingType;
    }

    public void setToppingType(int toppingType) {
        this.toppingType = toppingType;
    }

    public Long getTaskUnivalence() {
        return taskUnivalence;
    }

    public void setTaskUnivalence(Long taskUnivalence) {
        this.taskUnivalence = taskUnivalence;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public void setTaskAccept(int taskAccept) {
        this.taskAccept = taskAccept;
    }

    public int getTaskCompleted() {
        return taskCompleted;
    }

    public void setTaskCompleted(int taskCompleted) {
        this.taskCompleted = taskCompleted;
    }

    public int getReviewedNum() {
        return reviewedNum;
    }
}
