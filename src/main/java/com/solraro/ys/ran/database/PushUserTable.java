/*
 * Keeps one conversation row per sender and per logged-in account, holding the latest message
 * text, its time, an unread count and a pin weight, linked to the sender's UserTable row.
 * receivePublicity creates or refreshes the announcement sender's row inside a transaction.
 * clearUnRead resets a row's unread count, getUnReads totals the counts, and getUserTables lists
 * an account's rows with pinned rows first. deleteIm removes a row along with the child message
 * rows that point to it through their pushId column, choosing the child table by the sender's
 * type. The static synchronized methods share the class lock, so calls through them run one at a
 * time.
 */
package com.solraro.ys.ran.database;

import android.content.ContentValues;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.push.PushPublicNotifyEntity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PushUserTable extends LitePalSupport {
    /**
     * Row id assigned by LitePal on save; deleteIm and setImTop address rows by it, and deleteIm
     * matches child message rows whose pushId equals it.
     */
    private long id;
    /**
     * Uid of the logged-in user who owns this row; the lookup, list and unread queries filter on
     * it, so each account only sees its own rows.
     */
    private long account;
    /**
     * Count of unread messages: receivePublicity adds one per notice unless told to reset,
     * clearUnRead sets it to zero, and getUnReads sums it over an account.
     */
    private int unread;
    private long uid;
    private String msg;
    private long time;
    private long createTime;
    private long updateTime;
    /**
     * Pin order: getUserTables sorts by it descending before updateTime, so a row with weight 1
     * stays above every weight 0 row, however recent those are.
     */
    private int weight;
    /**
     * Sender association, loaded only by the finds that pass true for eager loading; deleteIm
     * relies on this to read the sender type.
     */
    private UserTable user;

    /**
     * Ids below 1 are ignored because LitePal ids start at 1. The row is loaded eagerly so its
     * sender is available, and child rows are deleted before the row itself. A missing sender
     * skips the child deletion but the row is still deleted.
     */
    public static synchronized void deleteIm(long id) {
        if (id < 1) return;
        PushUserTable pushUserTable = LitePal.find(PushUserTable.class, id, true);
        if (null == pushUserTable) return;
        UserTable userTable = pushUserTable.getUser();
        if (null != userTable) {
            int type = userTable.getType();
            // The type 1 sender keeps its notices in PushSystemTable, type 2 senders their
            // messages in PushRewardTable, type 3 senders in PushImTable, and type 4 senders in
            // PushTencentTable. Other types have no child rows deleted here.
            if (type == 1) {
                LitePal.deleteAll(PushSystemTable.class, "pushId = ?", String.valueOf(id));
            }
            if (type == 2) {
                LitePal.deleteAll(PushRewardTable.class, "pushId = ?", String.valueOf(id));
            }
            if (type == 3) {
                LitePal.deleteAll(PushImTable.class, "pushId = ?", String.valueOf(id));
            }
            if (type == 4) {
                LitePal.deleteAll(PushTencentTable.class, "pushId = ?", String.valueOf(id));
            }
        }
        pushUserTable.delete();
    }

    /**
     * Writes only the weight column of row id, without loading the row; a larger weight moves the
     * row up in getUserTables.
     */
    public static synchronized void setImTop(long id, int weight) {
        ContentValues c = new ContentValues();
        c.put("weight", weight);
        LitePal.update(PushUserTable.class, c, id);
    }

    /**
     * Returns the saved row id, or 0 when the sender row cannot be saved, the save fails or
     * anything throws. In those cases the transaction ends without being marked successful, so its
     * writes are rolled back. With isZero false an unread count of 3 becomes 4; with isZero true
     * it becomes 0.
     */
    public static synchronized long receivePublicity(PushPublicNotifyEntity publicNotifyEntity, long account, boolean isZero) {
        try {
            LitePal.beginTransaction();
            // 公告
            PushSystemUser publicity = PushSystemUser.PUBLICITY;
            // The announcement sender's UserTable row is shared by all accounts and is created
            // once, with type 5, for which deleteIm has no child table.
            UserTable userTable = LitePal.where("uid = ?", String.valueOf(publicity.getUid())).findFirst(UserTable.class);
            if (null == userTable) {
                userTable = new UserTable();
                userTable.setUid(publicity.getUid());
                userTable.setType(5);
                userTable.setIcon(publicity.getUrl());
                userTable.setName(publicity.getName());
                if (!userTable.save()) {
                    return 0;
                }
            }
            long time = System.currentTimeMillis();
            // Reuses the existing row for this sender and account, so each account has a single
            // announcement conversation; createTime is set only when the row is new.
            PushUserTable pushUserTable = LitePal
                    .where("uid = ? and account = ?", String.valueOf(publicity.getUid()), String.valueOf(account))
                    .findFirst(PushUserTable.class, true);
            if (null == pushUserTable) {
                pushUserTable = new PushUserTable();
                pushUserTable.setUid(publicity.getUid());
                pushUserTable.setAccount(account);
                pushUserTable.setCreateTime(time);
            }
            pushUserTable.setUser(userTable);
            pushUserTable.setMsg(publicNotifyEntity.getTitle());
            // time carries the notice's own time, while updateTime records the local clock and
            // drives the list order.
            pushUserTable.setTime(publicNotifyEntity.getTime());
            pushUserTable.setUpdateTime(time);
            int unread = pushUserTable.getUnread();
            pushUserTable.setUnread(isZero ? 0 : unread + 1);
            if (pushUserTable.save()) {
                LitePal.setTransactionSuccessful();
                return pushUserTable.getId();
            }
        } catch (Throwable ignored) {
        } finally {
            LitePal.endTransaction();
        }
        return 0;
    }

    /**
     * Resets the unread count of this sender's row for the account and returns the row id, or 0
     * when no such row exists; the save result is not checked.
     */
    public static synchronized long clearUnRead(long uid, long account) {
        PushUserTable pushUserTable = LitePal.where("uid = ? and account = ?", String.valueOf(uid), String.valueOf(account))
                .findFirst(PushUserTable.class, true);
        if (null == pushUserTable) return 0;
        pushUserTable.setUnread(0);
        pushUserTable.save();
        return pushUserTable.getId();
    }

    /**
     * Totals the unread column over every row of the account; for example, rows holding 2 and 5
     * give 7.
     */
    public static synchronized int getUnReads(long account) {
        return LitePal.where("account = ?", String.valueOf(account)).sum(PushUserTable.class, "unread", int.class);
    }

    public static synchronized void savePush(PushUserTable pushUserTable) {
        pushUserTable.save();
    }

    /**
     * The account comes from the current user, so the lookup matches the same uid and account pair
     * that receivePublicity writes.
     */
    public static PushUserTable getPushUserTable(long uid) {
        long account = AppUser.getUserEntity().getUid();
        return LitePal.where("uid = ? and account = ?", String.valueOf(uid), String.valueOf(account))
                .findFirst(PushUserTable.class, true);
    }

    /**
     * Returns null, not an empty list, when nobody is logged in. Otherwise it returns every row of
     * the current account with its sender loaded, pinned rows first and then the most recently
     * updated.
     */
    public static List<PushUserTable> getUserTables() {
        if (!ActivityUtil.isLogin()) return null;
        UserEntity entity = AppUser.getUserEntity();
        return LitePal.where("account = ?", String.valueOf(entity.getUid()))
                .order("weight desc , updateTime desc").find(PushUserTable.class, true);
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getId() {
        return id;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserTable getUser() {
        return user;
    }

    public void setUser(UserTable user) {
        this.user = user;
    }
}
