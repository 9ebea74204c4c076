/*
 * Mutable body describing a reward to publish. It holds a deadline, a payment flag, repeat
 * settings, group, label and name, a total count, the step list, a description, task time, unit
 * amount and verify time. Every field has a getter and a setter, and RewardChangeBody wraps an
 * instance together with a reward id.
 */
package com.solraro.ys.ran.model.reward;

import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.List;

public class RewardReleaseBody {

    /**
     * abortDate is a long, while taskTime and verifyTime are ints; this class fixes no unit for
     * any of them.
     */
    private long abortDate;
    /**
     * An int flag, not a boolean; the class accepts any value, so callers decide which numbers are
     * meaningful.
     */
    private int needPay;
    private int repeatLabel;
    private int repeatType;
    private int rewardGroup;
    private String rewardLabel;
    private String rewardName;
    private int rewardTotal;
    /**
     * The list reference is stored and returned without copying, so changes the caller makes after
     * setStepList show up here.
     */
    private List<TaskStepModel> stepList;
    private String taskDesc;
    private int taskTime;
    /**
     * This is a String, while RewardAttentionEntity holds a same-named value as a Long, so callers
     * must convert between the two forms.
     */
    private String taskUnivalence;
    private int verifyTime;

    public long getAbortDate() {
        return abortDate;
    }

    public void setAbortDate(long abortDate) {
        this.abortDate = abortDate;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getRepeatLabel() {
        return repeatLabel;
    }

    public void setRepeatLabel(int repeatLabel) {
        this.repeatLabel = repeatLabel;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getRewardGroup() {
        return rewardGroup;
    }

    public void setRewardGroup(int rewardGroup) {
        this.rewardGroup = rewardGroup;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(int rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public List<TaskStepModel> getStepList() {
        return stepList;
    }

    public void setStepList(List<TaskStepModel> stepList) {
        this.stepList = stepList;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(int taskTime) {
        this.taskTime = taskTime;
    }

    public String getTaskUnivalence() {
        return taskUnivalence;
    }

    public void setTaskUnivalence(String taskUnivalence) {
        this.taskUnivalence = taskUnivalence;
    }

    public int getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(int verifyTime) {
        this.verifyTime = verifyTime;
    }
}
