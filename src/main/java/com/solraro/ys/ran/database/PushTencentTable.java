/*
 * Stores messages with a second kind of contact, user type 4, as LitePal rows for the logged-in
 * account. Messages may be text, image, image-with-text or multi-link, as the type field lists.
 * receiveIm and sendIm each run in one transaction. They upsert the contact's UserTable row, then
 * the PushUserTable conversation keyed by uid and account with its preview, times and unread
 * count, and last insert the message row linked by pushId. They return the new id, or 0 on any
 * failure. The list and update methods read and patch these rows the same way the plain chat table
 * does.
 */
package com.solraro.ys.ran.database;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.model.ChatMessage;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PushTencentTable extends LitePalSupport {
    private long id;
    /**
     * Id of the PushUserTable conversation row, taken from that row after it has been saved.
     */
    private long pushId;
    private long uid;
    /**
     * Uid of the logged-in user owning the row; uid holds the contact's id.
     */
    private long account;
    private long time;
    private long createTime;
    private String msg;
    /**
     * 1文本，2图片, 3图文, 4多链接
     */
    private int type;
    /**
     * 0收到，1发出
     */
    private int convert;
    /**
     * receiveIm stores 2; sendIm stores 1 for types 1 and 4 and 0 for types 2 and 3;
     * updateImStatus writes any other value.
     */
    private int status;


    /**
     * Finds a row by primary key, giving null when it is absent.
     */
    public static synchronized PushTencentTable getPushImTable(long id) {
        return LitePal.find(PushTencentTable.class, id);
    }

    /**
     * Pages one conversation newest first: id > 0 returns rows below that id, otherwise the
     * newest, AppConfig.getPageNum() at most. It returns null when nobody is logged in.
     */
    public static synchronized List<PushTencentTable> getPusImDataList(long uid, long id) {
        if (!AppUser.getIsLogin()) {
            return null;
        }
        long account = AppUser.getUserEntity().getUid();
        return (id > 0
                ? LitePal.where("uid = ? and  account = ? and id < ?", String.valueOf(uid), String.valueOf(account), String.valueOf(id))
                : LitePal.where("uid = ? and  account = ?", String.valueOf(uid), String.valueOf(account)))
                .limit(AppConfig.getPageNum()).order("id desc").find(PushTencentTable.class);
    }

    /**
     * Not synchronized and not transactional; a missing id returns quietly and the save result is
     * ignored.
     */
    public static void updateImStatus(long id, int status) {
        PushTencentTable pushImTable = LitePal.find(PushTencentTable.class, id);
        if (pushImTable == null) {
            return;
        }
        pushImTable.setStatus(status);
        pushImTable.save();
    }

    /**
     * Replaces only the stored message text, leaving the conversation preview as it was.
     */
    public static void updateImMsg(long id, String msg) {
        PushTencentTable pushImTable = LitePal.find(PushTencentTable.class, id);
        if (pushImTable == null) {
            return;
        }
        pushImTable.setMsg(msg);
        pushImTable.save();
    }

    /**
     * Stores an incoming message for account; clearUnRead resets the conversation's unread count
     * instead of incrementing it.
     */
    public static synchronized long receiveIm(ChatMessage message, long account, boolean clearUnRead) {
        try {
            // A rollback happens in finally unless setTransactionSuccessful runs, so an early
            // return 0 undoes the user and conversation saves too.
            LitePal.beginTransaction();
            UserTable user = LitePal.where("uid = ?", String.valueOf(message.getUid())).findFirst(UserTable.class);
            if (user == null) {
                user = new UserTable();
                user.setUid(message.getUid());
                // Type 4 is set only on a new user row; icon and name below are refreshed on every
                // message.
                user.setType(4);
            }
            user.setIcon(message.getPortraitUrl());
            user.setName(message.getNickName());
            if (!user.save()) {
                return 0;
            }
            long nowTime = System.currentTimeMillis();
            // Eager load of the conversation with this contact for the account, created with the
            // current time when missing.
            PushUserTable pushUser = LitePal.where("uid = ? and account = ?", String.valueOf(message.getUid()), String.valueOf(account)).findFirst(PushUserTable.class, true);
            if (pushUser == null) {
                pushUser = new PushUserTable();
                pushUser.setUid(message.getUid());
                pushUser.setAccount(account);
                pushUser.setCreateTime(nowTime);
            }
            pushUser.setUser(user);
            // Type 1 previews the raw text and types 2 to 4 use bracketed placeholders; any other
            // type keeps the old preview, or null on a new conversation.
            if (message.getType() == 1) {
                pushUser.setMsg(message.getMessageValue());
            }
            if (message.getType() == 2) {
                pushUser.setMsg("[图片]");
            }
            if (message.getType() == 3) {
                pushUser.setMsg("[图文]");
            }
            if (message.getType() == 4) {
                pushUser.setMsg("[多链接]");
            }
            pushUser.setTime(message.getSendTime());
            pushUser.setUpdateTime(nowTime);
            int unRead = pushUser.getUnread();
            // For example, an unread count of 2 becomes 3, or 0 when clearUnRead is true.
            pushUser.setUnread(clearUnRead ? 0 : unRead + 1);
            if (!pushUser.save()) {
                return 0;
            }
            PushTencentTable pushImTable = new PushTencentTable();
            pushImTable.setAccount(account);
            pushImTable.setConvert(0);
            pushImTable.setCreateTime(nowTime);
            pushImTable.setTime(message.getSendTime());
            // The full message value is stored whatever its type; only the conversation preview is
            // replaced by a placeholder.
            pushImTable.setMsg(message.getMessageValue());
            pushImTable.setType(message.getType());
            pushImTable.setStatus(2);
            pushImTable.setUid(message.getUid());
            // Valid only after pushUser.save(), which is what assigns a new conversation its id.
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

    /**
     * Stores an outgoing message to the contact in model, returning 0 before any write when no
     * user is logged in.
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
                user.setType(4);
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
                // Reads the logged-in uid again, which matches the account captured before the
                // transaction.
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
            if (type == 3) {
                pushUser.setMsg("[图文]");
            }
            if (type == 4) {
                pushUser.setMsg("[多链接]");
            }
            // Sent messages use the local clock for both times and do not touch the unread count.
            pushUser.setTime(nowTime);
            pushUser.setUpdateTime(nowTime);
            if (!pushUser.save()) {
                return 0;
            }
            PushTencentTable pushImTable = new PushTencentTable();
            pushImTable.setAccount(AppUser.getUserEntity().getUid());
            pushImTable.setConvert(1);
            pushImTable.setCreateTime(nowTime);
            pushImTable.setTime(nowTime);
            pushImTable.setMsg(msg);
            pushImTable.setType(type);
            // Types 1 and 4 start at status 1 and types 2 and 3 at 0; any other type keeps the
            // default 0.
            if (type == 1 || type == 4) {
                pushImTable.setStatus(1);
            }
            if (type == 2 || type == 3) {
                pushImTable.setStatus(0);
            }
            pushImTable.setUid(model.getUid());
            pushImTable.setPushId(pushUser.getId());
            if (!pushImTable.save()) {
                return 0;
            }
            LitePal.setTransactionSuccessful();
            // id was assigned by save and is the key of the message row just inserted.
            return pushImTable.id;
        } catch (Throwable e) {
            return 0;
        } finally {
            LitePal.endTransaction();
        }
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConvert() {
        return convert;
    }

    public void setConvert(int convert) {
        this.convert = convert;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
