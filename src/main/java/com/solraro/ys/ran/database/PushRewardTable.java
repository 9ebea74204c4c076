/*
 * Stores reward notifications as LitePal rows for an account, all filed under the fixed sender
 * PushSystemUser.REWARD. receiveIm works in one transaction. It makes sure the system sender has a
 * UserTable row, upserts that sender's PushUserTable conversation for the account, and saves the
 * profile of a related user when the entity names one. Last it inserts a reward row that copies
 * the entity's fields and links it through pushId, returning the new id or 0 on failure.
 * getPushRewardList pages these rows back for a given account, newest first.
 */
package com.solraro.ys.ran.database;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PushRewardTable extends LitePalSupport {
    private long id;
    /**
     * Id of the conversation row for the reward sender, shared by all of one account's reward
     * rows.
     */
    private long pushId;
    private long account;
    private long time;
    private long createTime;
    private String title;
    private String desc;
    private int type;
    /**
     * Id of a user mentioned by the notification; when it is above 0, receiveIm also saves that
     * user's name and icon.
     */
    private long uid;
    private long rewardUid;
    private long taskId;
    private long rewardId;
    private String rewardName;
    private String rewardLabel;
    private long complainId;
    private int rewardType;
    private int taskStatus;

    /**
     * Looks the row up through a where clause on id and gives null when none matches.
     */
    public static synchronized PushRewardTable getPushReward(long id) {
        return LitePal.where("id = ?", String.valueOf(id)).findFirst(PushRewardTable.class);
    }

    /**
     * Unlike the chat tables, there is no login check here; the caller supplies the account. id >
     * 0 continues below that id, while 0 or less starts from the newest row, a page being
     * AppConfig.getPageNum() rows.
     */
    public static synchronized List<PushRewardTable> getPushRewardList(long id, long account) {
        return (id > 0
                ? LitePal.where("account = ? and id < ?", String.valueOf(account), String.valueOf(id))
                : LitePal.where("account = ?", String.valueOf(account)))
                .limit(AppConfig.getPageNum()).order("id desc").find(PushRewardTable.class);
    }

    /**
     * Saves one reward notification. The return value is the new row id, or 0 when a save fails or
     * anything throws, in which case endTransaction rolls every write back.
     */
    public static synchronized long receiveIm(PushRewardAllEntity entity, long account, boolean clearUnRead) {
        try {
            LitePal.beginTransaction();
            PushSystemUser user = PushSystemUser.REWARD;
            UserTable user1 = LitePal.where("uid = ?", String.valueOf(user.getUid())).findFirst(UserTable.class);
            // Icon and name are written only when the sender row is first created, so later
            // changes in PushSystemUser never reach an existing row.
            if (user1 == null) {
                user1 = new UserTable();
                user1.setUid(user.getUid());
                // Type 2 marks the system sender's row, while the related user below gets type 3.
                user1.setType(2);
                user1.setIcon(user.getUrl());
                user1.setName(user.getName());
                if (!user1.save()) {
                    return 0;
                }
            }
            long nowTime = System.currentTimeMillis();
            // Loads the account's conversation with the reward sender eagerly, or starts a new one
            // stamped with the current time.
            PushUserTable pushUser = LitePal.where("uid = ? and account = ?", String.valueOf(user.getUid()), String.valueOf(account)).findFirst(PushUserTable.class, true);
            if (pushUser == null) {
                pushUser = new PushUserTable();
                pushUser.setUid(user.getUid());
                pushUser.setAccount(account);
                pushUser.setCreateTime(nowTime);
            }
            pushUser.setUser(user1);
            // The title doubles as the conversation preview, and the entity's send time orders the
            // conversation.
            pushUser.setMsg(entity.getTitle());
            pushUser.setTime(entity.getSendTime());
            pushUser.setUpdateTime(nowTime);
            int unRead = pushUser.getUnread();
            // clearUnRead resets the count to 0, otherwise it grows by one, for example from 0 to
            // 1.
            pushUser.setUnread(clearUnRead ? 0 : unRead + 1);
            if (!pushUser.save()) {
                return 0;
            }
            // A uid of 0 or less skips this step, so notifications without a related user never
            // touch UserTable.
            if (entity.getUid() > 0) {
                // findLast picks the last matching row, where the other lookups in this code use
                // findFirst.
                UserTable table = LitePal.where("uid = ?", String.valueOf(entity.getUid())).findLast(UserTable.class);
                if (table == null) {
                    table = new UserTable();
                    table.setType(3);
                    table.setUid(entity.getUid());
                }
                table.setName(entity.getNickName());
                table.setIcon(entity.getPortraitUrl());
                if (!table.save()) {
                    return 0;
                }
            }
            // Every entity field is copied as is; pushId ties the row to the conversation saved
            // above.
            PushRewardTable rewardTable = new PushRewardTable();
            rewardTable.setAccount(account);
            rewardTable.setPushId(pushUser.getId());
            rewardTable.setCreateTime(nowTime);
            rewardTable.setDesc(entity.getDesc());
            rewardTable.setRewardUid(entity.getRewardUid());
            rewardTable.setTime(entity.getSendTime());
            rewardTable.setTitle(entity.getTitle());
            rewardTable.setType(entity.getType());
            rewardTable.setComplainId(entity.getComplainId());
            rewardTable.setRewardId(entity.getRewardId());
            rewardTable.setTaskId(entity.getTaskId());
            rewardTable.setRewardType(entity.getRewardType());
            rewardTable.setTaskStatus(entity.getTaskStatus());
            rewardTable.setUid(entity.getUid());
            rewardTable.setRewardName(entity.getRewardName());
            rewardTable.setRewardLabel(entity.getRewardLabel());
            if (!rewardTable.save()) {
                return 0;
            }
            LitePal.setTransactionSuccessful();
            // getId returns the key that save assigned to the inserted row.
            return rewardTable.getId();
        } catch (Throwable e) {
            return 0;
        } finally {
            LitePal.endTransaction();
        }
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public long getComplainId() {
        return complainId;
    }

    public void setComplainId(long complainId) {
        this.complainId = complainId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getRewardUid() {
        return rewardUid;
    }

    public void setRewardUid(long rewardUid) {
        this.rewardUid = rewardUid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
