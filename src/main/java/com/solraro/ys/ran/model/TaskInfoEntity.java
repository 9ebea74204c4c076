/*
 * Full detail of a task the current user has taken: the reward and its publisher, price and quota,
 * time limits, status codes, review result, and the reward's steps next to what the user has
 * already submitted for them. Every field has exactly one getter and no setter. Nothing in the
 * class computes or checks a value, so every rule between fields is left to the code that reads
 * them.
 */
package com.solraro.ys.ran.model;

import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.List;

/**
 * 我领取的任务详情
 */
public class TaskInfoEntity {

    private long taskId;
    private long rewardId;
    private long rewardUid;             // 发布者
    private String rewardNickName;
    private String portraitUrl;
    private String rewardName;
    private String rewardGroup;
    private String rewardLabel;
    private String taskDesc;
    private long taskPrice;
    /**
     * taskAccept and taskSurplus are separate counts; the class does not derive one from the other
     * or check that they add up to any total.
     */
    private int taskAccept;
    private int taskSurplus;
    /**
     * taskTime is in hours while verifyTime is in days, so code that turns them into deadlines
     * must convert each with its own unit: a value of 2 means two hours here but two days below.
     */
    private int taskTime;               // 做单时限（小时）
    private int verifyTime;             // 审核时限（天）
    private long aveVerify;
    private long aveCompleted;
    private int taskStatus;
    private int completeType;
    private int complaintType;
    private int examineType;
    private String examineDesc;
    /**
     * changeDate is text, while receiveDate and submitDate are longs, so the two kinds of date
     * need different parsing and formatting.
     */
    private String changeDate;
    private long receiveDate;
    private long submitDate;
    /**
     * The class does not check that steps and stepInfos have the same length, so reading both by
     * one index can run past the shorter list.
     */
    private List<TaskStepModel> steps;  // 悬赏步骤
    private List<String> stepInfos;     // 已提交的步骤内容

    public long getTaskId() {
        return taskId;
    }

    public long getRewardId() {
        return rewardId;
    }

    public long getRewardUid() {
        return rewardUid;
    }

    public String getRewardNickName() {
        return rewardNickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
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

    public String getTaskDesc() {
        return taskDesc;
    }

    public long getTaskPrice() {
        return taskPrice;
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

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getCompleteType() {
        return completeType;
    }

    public int getComplaintType() {
        return complaintType;
    }

    public int getExamineType() {
        return examineType;
    }

    public String getExamineDesc() {
        return examineDesc;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    /**
     * Both list getters return the stored lists themselves, not copies, and return null when the
     * lists were never filled.
     */
    public List<TaskStepModel> getSteps() {
        return steps;
    }

    public List<String> getStepInfos() {
        return stepInfos;
    }
}
