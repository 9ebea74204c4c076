/*
 * Detail of one accepted order as the merchant sees it: the taker's id, name and avatar; the
 * reward's image, name, group and price; the status codes and review note; three times; and the
 * reward steps beside the taker's submitted content. Every field is read-only, and the class does
 * no checks or derivation.
 */
package com.solraro.ys.ran.model;

import com.solraro.ys.ran.model.task.TaskStepModel;

import java.util.List;

/**
 * 商家查看的任务（接单）详情
 */
public class TaskMerchantEntity {

    private long taskId;
    private long userUid;               // 接单用户
    private String userNickName;
    private String userUrl;
    private String rewardUrl;
    private String rewardName;
    private String rewardGroup;
    /**
     * rewardPrice is a boxed Long and may be null, unlike the primitive prices in the user-side
     * entities; unboxing it without a null check throws NullPointerException.
     */
    private Long rewardPrice;
    private int taskStatus;
    private int completeType;
    private int complaintType;
    private int examineType;
    private String examineDesc;
    private long receiveDate;
    private long submitDate;
    /**
     * examineDate joins receiveDate and submitDate as a third long time; any of them reads 0 if it
     * was never set.
     */
    private long examineDate;
    private List<TaskStepModel> steps;
    private List<String> stepInfos;     // 用户提交的步骤内容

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

    public String getRewardUrl() {
        return rewardUrl;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardGroup() {
        return rewardGroup;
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

    public String getExamineDesc() {
        return examineDesc;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public long getExamineDate() {
        return examineDate;
    }

    /**
     * Both list getters hand back the stored lists themselves, not copies. The class does not
     * check that the two lists have matching lengths.
     */
    public List<TaskStepModel> getSteps() {
        return steps;
    }

    public List<String> getStepInfos() {
        return stepInfos;
    }
}
