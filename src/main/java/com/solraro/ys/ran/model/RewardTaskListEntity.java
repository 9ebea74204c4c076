/*
 * Read-only row for one accepted order under a reward: who took it, the price, four integer status
 * codes and the receive and submit times. The class has no setters and no constructor, so each
 * getter returns what was filled in from outside, or the Java default of 0 or null.
 */
package com.solraro.ys.ran.model;

/**
 * 悬赏下的任务（接单）列表项
 */
public class RewardTaskListEntity {

    private long taskId;
    private long userUid;
    private String userNickName;
    private String userUrl;
    /**
     * rewardPrice is a boxed Long, unlike the other numeric fields, so it can be null; unboxing it
     * into a long without a null check throws NullPointerException.
     */
    private Long rewardPrice;
    private int taskStatus;
    private int completeType;
    private int complaintType;
    private int examineType;
    private long receiveDate;
    private long submitDate;

    public long getTaskId() {
        return taskId;
    }

    public long getUserUid() {
        return userUid;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public Long getRewardPrice() {
        return rewardPrice;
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

    public long getReceiveDate() {
        return receiveDate;
    }

    public long getSubmitDate() {
        return submitDate;
    }
}
