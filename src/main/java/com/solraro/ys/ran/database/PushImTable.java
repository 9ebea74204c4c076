/*
 * Stores one-to-one chat messages as LitePal rows, each tied to the logged-in account and to a
 * peer uid. receiveIm and sendIm each work inside one transaction and follow the same order. They
 * upsert the peer's UserTable row, then upsert the PushUserTable conversation row keyed by uid and
 * account, which holds the preview text, times and unread count. Last they insert the message row
 * and link it through pushId. Both return the new row id, or 0 on any failure. getPusImDataList
 * reads a conversation back one page at a time, newest first, and the update methods change single
 * rows in place.
 */
package com.solraro.ys.ran.database;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.model.ChatMessage;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PushImTable extends LitePalSupport {
    private long id;
    /**
     * Id of the PushUserTable conversation row this message belongs to, copied from that row after
     * it is saved.
     */
    private long pushId;
    /**
     * Peer's user id; account is the uid of the logged-in user who owns the row, so one device can
     * hold several accounts' histories.
     */
    private long uid;
    private long account;
    /**
     * Received rows take the message's send time here, while sent rows take the local clock;
     * createTime is always the local time the row was stored.
     */
    private long time;
    private long createTime;
    private String msg;
    /**
     * 1文本，2图片
     */
    private int type;
    /**
     * 0收到，1发出
     */
    private int convert;
    /**
     * receiveIm stores 2, sendIm stores 1 for text and 0 for images, and any other value comes
     * only through updateImStatus.
     */
    private int status;

    /**
     * Primary-key lookup that gives null when no row has this id.
     */
    public static synchronized PushImTable getPushImTable(long id) {
        return LitePal.find(PushImTable.class, id);
    }

    /**
     * With id > 0 this returns rows older than that id, otherwise the newest page,
     * AppConfig.getPageNum() rows at most in descending id order. For example, passing 41 after a
     * page ending at id 41 continues from 40 downward. It returns null rather than an empty list
     * when nobody is logged in.
     */
    public static synchronized List<PushImTable> getPusImDataList(long uid, long id) {
        if (!AppUser.getIsLogin()) {
            return null;
        }
        long account = AppUser.getUserEntity().getUid();
        return (id > 0
                ? LitePal.where("uid = ? and  account = ? and id < ?", String.valueOf(uid), String.valueOf(account), String.valueOf(id))
                : LitePal.where("uid = ? and  account = ?", String.valueOf(uid), String.valueOf(account)))
                .limit(AppConfig.getPageNum()).order("id desc").find(PushImTable.class);
    }

    /**
     * Runs without the class lock and without a transaction, does nothing when the id is missing,
     * and ignores the result of save.
     */
    public static void updateImStatus(long id, int status) {
        PushImTable pushImTable = LitePal.find(PushImTable.class, id);
        if (pushImTable == null) {
            return;
        }
        pushImTable.setStatus(status);
        pushImTable.save();
    }

    public static void updateImMsg(long id, String msg) {
        PushImTable pushImTable = LitePal.find(PushImTable.class, id);
        if (pushImTable == null) {
            return;
        }
        pushImTable.setMsg(msg);
        pushImTable.save();
    }

    /**
     * Stores an incoming message for account. clearUnRead decides whether the conversation's
     * unread count is reset or incremented.
     */
    public static synchronized long receiveIm(ChatMessage message, long account, boolean clearUnRead) {
        try {
            // endTransaction in the finally block rolls back unless setTransactionSuccessful was
            // reached, so every early return 0 also discards the user and conversation writes made
            // before it.
            LitePal.beginTransaction();
            UserTable user = LitePal.where("uid = ?", String.valueOf(message.getUid())).findFirst(UserTable.class);
            if (user == null) {
                user = new UserTable();
                user.setUid(message.getUid());
                // Type 3 is written only for a newly created user, so an existing row keeps
                // whatever type it already had.
                user.setType(3);
            }
            // Icon and name are overwritten on every message, so the stored profile follows the
            // latest sender data.
            user.setIcon(message.getPortraitUrl());
            user.setName(message.getNickName());
            if (!user.save()) {
                return 0;
            }
            long nowTime = System.currentTimeMillis();
            // The true argument makes LitePal load the row's associations eagerly, so the linked
            // user is present before setUser replaces it.
            PushUserTable pushUser = LitePal.where("uid = ? and account = ?", String.valueOf(message.getUid()), String.valueOf(account)).findFirst(PushUserTable.class, true);
            if (pushUser == null) {
                pushUser = new PushUserTable();
                pushUser.setUid(message.getUid());
                pushUser.setAccount(account);
                pushUser.setCreateTime(nowTime);
            }
            pushUser.setUser(user);
            // Only types 1 and 2 change the preview; any other type leaves the previous preview,
            // or null on a new conversation.
            if (message.getType() == 1) {
                pushUser.setMsg(message.getMessageValue());
            }
            if (message.getType() == 2) {
                pushUser.setMsg("[图片]");
            }
            pushUser.setTime(message.getSendTime());
            pushUser.setUpdateTime(nowTime);
            int unRead = pushUser.getUnread();
            // Unread goes, for example, from 3 to 4, or to 0 when the caller has the conversation
            // open and passes clearUnRead.
            pushUser.setUnread(clearUnRead ? 0 : unRead + 1);
            if (!pushUser.save()) {
                return 0;
            }
            PushImTable pushImTable = new PushImTable();
            pushImTable.setAccount(account);
            pushImTable.setConvert(0);
            pushImTable.setCreateTime(nowTime);
            pushImTable.setTime(message.getSendTime());
            pushImTable.setMsg(message.getMessageValue());
            pushImTable.setType(message.getType());
            pushImTable.setStatus(2);
            pushImTable.setUid(message.getUid());
            // Read after pushUser.save(), because a new conversation row only gets its id once it
            // is saved.
            pushImTable.setPushId(pushUser.getId());
            if (!pushImTable.save()) {
                return 0;
            }
            LitePal.setTransactionSuccessful();
            // The id field is filled in by save, so it is the primary key of the row just
            // inserted.
            return pushImTable.id;
        } catch (Throwable e) {
            return 0;
        } finally {
            LitePal.endTransaction();
        }
    }

    /**
     * Stores an outgoing message to the peer in model and returns 0 up front when no user is
     * logged in.
     */
    public static synchronized long sendIm(String msg, int type, ImUserModel model) {
        if (!AppUser.getIsLogin()) {
            return 0;
        }
        long account = AppUser.getUserEntity().getUid();
        try {
            LitePal.beginTransaction();
            UserTable user = LitePal.where("uid = ?", String.valueOf(model.getUid())).findFirst(UserTable.class);
            if (user == null) {
                user = new UserTable();
                user.setUid(model.getUid());
                user.setType(3);
            }
            user.setIcon(model.getPortraitUrl());
            user.setName(model.getNickName());
            if (!user.save()) {
                return 0;
            }
            long nowTime = System.currentTimeMillis();
            PushUserTable pushUser = LitePal.where("uid = ? and account = ?", String.valueOf(model.getUid()), String.valueOf(account)).findFirst(PushUserTable.class, true);
            if (pushUser == null) {
                pushUser = new PushUserTable();
                pushUser.setUid(model.getUid());
                pushUser.setAccount(AppUser.getUserEntity().getUid());
                pushUser.setCreateTime(nowTime);
            }
            pushUser.setUser(user);
            if (type == 1) {
                pushUser.setMsg(msg);
            }
            if (type == 2) {
                pushUser.setMsg("[图片]");
            }
            // A sent message stamps the conversation with the local clock and leaves the unread
            // count unchanged.
            pushUser.setTime(nowTime);
            pushUser.setUpdateTime(nowTime);
            if (!pushUser.save()) {
                return 0;
            }
            PushImTable pushImTable = new PushImTable();
            pushImTable.setAccount(AppUser.getUserEntity().getUid());
            pushImTable.setConvert(1);
            pushImTable.setCreateTime(nowTime);
            pushImTable.setTime(nowTime);
            pushImTable.setMsg(msg);
            pushImTable.setType(type);
            // Text starts at status 1 and images at 0; a type other than 1 or 2 keeps the default
            // 0.
            if (type == 1) {
                pushImTable.setStatus(1);
            }
            if (type == 2) {
                pushImTable.setStatus(0);
            }
            pushImTable.setUid(model.getUid());
            pushImTable.setPushId(pushUser.getId());
            if (!pushImTable.save()) {
                return 0;
            }
            LitePal.setTransactionSuccessful();
            return pushImTable.id;
        } catch (Throwable e) {
            return 0;
        } finally {
            LitePal.endTransaction();
        }
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConvert(int convert) {
        this.convert = convert;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getAccount() {
        return account;
    }

    public long getTime() {
        return time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public int getConvert() {
        return convert;
    }

    public int getStatus() {
        return status;
    }
}
