/*
 * Header data for a reward's detail page: the publisher's identity and follow state, the reward
 * name, label, category and description, the unit price, and the completed and remaining counts.
 * It also holds the time limits, the average times, a QR code address and the ordered task steps.
 * follow is the only field with a setter, so a follow toggle can update the existing object
 * without loading it again.
 */
package com.solraro.ys.ran.model;

import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.List;

/**
 * 悬赏详情（头部）
 */
public class RewardInfoEntity {

    private long rewardId;
    private long uid;               // 发布者
    private String userId;
    private String nickName;
    private String portraitUrl;
    private int merchantsType;
    private int follow;             // 我是否关注了发布者
    private String rewardName;
    private String rewardLabel;
    private String category;
    private String taskDesc;
    /**
     * A primitive long here, while RewardAllEntity and RewardListEntity hold the same price as a
     * nullable Long.
     */
    private long taskUnivalence;    // 单价
    private int taskAccept;         // 已完成
    private int taskSurplus;        // 剩余
    private int taskTime;           // 做单时限
    private int verifyTime;         // 审核时限（天）
    private long aveVerify;         // 平均审核用时
    private long aveCompleted;      // 平均提交用时
    private String qrUrl;
    /**
     * Items of TaskStepModel from the task subpackage; the list has no initializer, so it stays
     * null unless it is filled in.
     */
    private List<TaskStepModel> steps;

    public long getRewardId() {
        return rewardId;
    }

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getRewardName() {
        return rewardName;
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

    public long getTaskUnivalence() {
        return taskUnivalence;
    }

    public int getTaskAccept() {
        return taskAccept;
    }

    public int getTaskSurplus() {
        return taskSurplus;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public int getVerifyTime() {
        return verifyTime;
    }

    public long getAveVerify() {
        return aveVerify;
    }

    public long getAveCompleted() {
        return aveCompleted;
    }

    public List<TaskStepModel> getSteps() {
        return steps;
    }

    public String getQrUrl() {
        return qrUrl;
    }
}
