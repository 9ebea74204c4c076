/*
 * Full detail of one reward the user published: its name, group, label, category and description,
 * the state and pause codes, a refusal reason, the price, the total and progress counts, the time
 * limits, the creation time and the ordered task steps. Every field is read-only, unlike in the
 * list item RewardListEntity, so changes cannot be applied to an existing instance.
 */
package com.solraro.ys.ran.model;

import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.List;

/**
 * 我发布的悬赏详情（RewardMyActivity）
 */
public class RewardMyEntity {

    private long rewardId;
    private String rewardName;
    private String rewardGroup;
    private String rewardLabel;
    private String category;
    private String taskDesc;
    private int rewardType;         // 悬赏状态，见 RewardState
    private int rewardStatus;       // 1 系统暂停
    private String refuseReason;
    /**
     * A boxed Long, so callers have to handle null before doing arithmetic with it.
     */
    private Long taskUnivalence;    // 单价
    private int rewardTotal;
    private int taskAccept;
    private int taskCompleted;
    private int reviewedNum;        // 待审核数
    private int taskTime;           // 做单时限
    private int verifyTime;         // 审核时限（天）
    private long createTime;
    /**
     * The same TaskStepModel type as RewardInfoEntity.steps; it has no initializer, so it stays
     * null unless it is filled in.
     */
    private List<TaskStepModel> steps;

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

    public String getCategory() {
        return category;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public Long getTaskUnivalence() {
        return taskUnivalence;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public int getTaskCompleted() {
        return taskCompleted;
    }

    public int getReviewedNum() {
        return reviewedNum;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public int getVerifyTime() {
        return verifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<TaskStepModel> getSteps() {
        return steps;
    }
}
