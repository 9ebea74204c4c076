/*
 * One row in the list of tasks the user has taken. Unlike the detail entity, it has setters for
 * four values: task status, complete type, complaint type and submit date. Those four can
 * therefore change on an existing row without building a new one, while every other field stays
 * read-only. The setters only assign values; they do not check the codes or keep them consistent
 * with each other.
 */
package com.solraro.ys.ran.model;

/**
 * 我领取的任务列表项
 */
public class TaskListModel {

    private long taskId;
    private long rewardUid;
    private String rewardPortraitUrl;
    private String rewardName;
    private String rewardGroup;
    private String rewardLabel;
    private long taskPrice;
    private int taskTime;       // 做单时限（小时）
    private int taskStatus;
    private int completeType;
    private int complaintType;
    private int examineType;
    private String examineDesc;
    private long receiveDate;
    private long submitDate;

    public long getTaskId() {
        return taskId;
    }

    public long getRewardUid() {
        return rewardUid;
    }

    public String getRewardPortraitUrl() {
        return rewardPortraitUrl;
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

    public long getTaskPrice() {
        return taskPrice;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Setting the status does not touch completeType, complaintType or submitDate; code that moves
     * a row to a new state must set each related field itself.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getCompleteType() {
        return completeType;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }

    public int getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(int complaintType) {
        this.complaintType = complaintType;
    }

    public int getExamineType() {
        return examineType;
    }

    public String getExamineDesc() {
        return examineDesc;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    /**
     * submitDate has a setter but receiveDate does not, so only the submit time can change after
     * the row is built.
     */
    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }
}
