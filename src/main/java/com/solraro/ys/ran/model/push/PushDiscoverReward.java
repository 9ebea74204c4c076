/*
 * Read-only record of a discovered reward push: amount, description, reward id and URL, a task
 * uid, nickname and URL, and a long time. The class never assigns its fields, so absent values
 * read as 0 or null.
 */
package com.solraro.ys.ran.model.push;

public class PushDiscoverReward {

    private long amount;
    private String findDesc;
    private long rewardId;
    private String rewardUrl;
    private String taskNickName;
    private long taskUid;
    private String taskUrl;
    private long time;

    public long getAmount() {
        return amount;
    }

    public String getFindDesc() {
        return findDesc;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public String getTaskNickName() {
        return taskNickName;
    }

    public long getTaskUid() {
        return taskUid;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public long getTime() {
        return time;
    }
}
