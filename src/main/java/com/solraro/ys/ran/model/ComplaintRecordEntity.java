/*
 * Holds one row of a complaint list, with the same handling codes as the complaint detail types
 * plus the taskId needed to open that detail.
 */
package com.solraro.ys.ran.model;

/**
 * 投诉记录列表项（我的投诉 / 被投诉的任务）
 */
public class ComplaintRecordEntity {

    /**
     * The key to pass when opening the detail page; the uid field belongs to the other user, not
     * to the task.
     */
    private long taskId;            // 投诉所属任务，进入详情时传 TASK_ID
    private long uid;
    private String nick;
    private String url;
    private String rewardName;
    private int status;             // 0 处理中
    /**
     * descType, handleType and interveneType share their names with the fields of
     * ComplainInfoEntity.
     */
    private int descType;
    private int handleType;
    private int interveneType;
    private long createDate;

    public long getTaskId() {
        return taskId;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getUrl() {
        return url;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getStatus() {
        return status;
    }

    public int getDescType() {
        return descType;
    }

    public int getHandleType() {
        return handleType;
    }

    public int getInterveneType() {
        return interveneType;
    }

    public long getCreateDate() {
        return createDate;
    }
}
