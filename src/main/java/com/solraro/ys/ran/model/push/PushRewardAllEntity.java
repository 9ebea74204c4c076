/*
 * Holds one reward message; turnByTable is the only code here that fills it. It copies a
 * PushRewardTable row field by field, then looks up the sender's name and portrait in UserTable.
 * All other access goes through getters, so an instance cannot be changed once built.
 */
package com.solraro.ys.ran.model.push;

import com.solraro.ys.ran.database.PushRewardTable;
import com.solraro.ys.ran.database.UserTable;

/**
 * 悬赏消息 (服务器推送, 或从 PushRewardTable 读回)
 */
public class PushRewardAllEntity {

    private long complainId;
    private String desc;
    private String nickName;
    private String portraitUrl;
    private long rewardId;
    private String rewardLabel;
    private String rewardName;
    private int rewardType;
    private long rewardUid;
    /**
     * Filled from the table's time column in turnByTable, so this is the one field whose name
     * differs from its stored source.
     */
    private long sendTime;
    private long taskId;
    private int taskStatus;
    private String title;
    private int type;
    /**
     * Key for the UserTable lookup in turnByTable; a value of 0 or below skips that lookup.
     */
    private long uid;

    /**
     * Reads a stored reward message back; the sender's name and portrait come from its UserTable
     * row when there is one. Null for a null row.
     */
    public static PushRewardAllEntity turnByTable(PushRewardTable table) {
        if (table == null) return null;
        PushRewardAllEntity entity = new PushRewardAllEntity();
        entity.complainId = table.getComplainId();
        entity.desc = table.getDesc();
        entity.rewardId = table.getRewardId();
        entity.rewardLabel = table.getRewardLabel();
        entity.rewardName = table.getRewardName();
        entity.rewardType = table.getRewardType();
        entity.rewardUid = table.getRewardUid();
        entity.sendTime = table.getTime();
        entity.taskId = table.getTaskId();
        entity.taskStatus = table.getTaskStatus();
        entity.title = table.getTitle();
        entity.type = table.getType();
        entity.uid = table.getUid();
        // With uid 0 or negative, or with no matching user row, nickName and portraitUrl stay
        // null, so display code must handle a missing name and portrait.
        if (entity.uid > 0) {
            UserTable user = UserTable.getUserTable(entity.uid);
            if (user != null) {
                // These two fields are the only ones not copied from the reward row; they take the
                // user row's name and icon.
                entity.nickName = user.getName();
                entity.portraitUrl = user.getIcon();
            }
        }
        return entity;
    }

    public long getComplainId() {
        return complainId;
    }

    public String getDesc() {
        return desc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public long getRewardUid() {
        return rewardUid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }
}
