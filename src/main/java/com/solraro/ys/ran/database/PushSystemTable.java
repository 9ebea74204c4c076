/*
 * Stores system notices per account with LitePal and pages through them by row id. receiveMsg
 * writes a batch in one transaction: it makes sure the notice sender has a UserTable row, creates
 * or updates that account's PushUserTable conversation with the newest notice as preview and an
 * unread count, then saves one row per notice linked by pushId. getSystemList pages backward from
 * an id and getNewList fetches rows above a given id. The three static methods are synchronized on
 * the class, so they never run at the same time as each other.
 */
package com.solraro.ys.ran.database;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.em.PushSystemUser;
import com.solraro.ys.ran.model.push.PushSystemModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * One system notice per row, all in the PushSystemUser.NOTICE conversation of an account.
 */
public class PushSystemTable extends LitePalSupport {
    /**
     * Row id assigned on save; both list queries sort on it and use it as the paging cursor,
     * treating larger ids as newer.
     */
    private long id;
    /**
     * Id of the PushUserTable conversation row this notice belongs to, copied in receiveMsg after
     * that row is saved.
     */
    private long pushId;
    private long account;
    private String title;
    private String content;
    private String url;
    private String href;
    private long sendTime;
    /**
     * Local storage time; every row saved in one receiveMsg batch gets the same value.
     */
    private long createTime;

    /**
     * id <= 0 loads the newest page, otherwise the page of rows older than id; newest first.
     */
    public static synchronized List<PushSystemTable> getSystemList(long id, long account) {
        // Page size comes from AppConfig.getPageNum(). Example with a page size of 20: id 100
        // returns up to 20 rows with ids 99 and lower, while id 0 returns the 20 highest ids.
        // Arguments are passed as strings because the where clause takes string parameters.
        return (id > 0
                ? LitePal.where("account = ? and id < ?", String.valueOf(account), String.valueOf(id))
                : LitePal.where("account = ?", String.valueOf(account)))
                .limit(AppConfig.getPageNum()).order("id desc").find(PushSystemTable.class);
    }

    /**
     * Rows newer than firstId, newest first.
     */
    public static synchronized List<PushSystemTable> getNewList(long firstId, long account) {
        // No limit is applied, so every newer row comes back in one list.
        return LitePal.where("account = ? and id > ?", String.valueOf(account), String.valueOf(firstId))
                .order("id desc").find(PushSystemTable.class);
    }

    /**
     * Stores the notices and updates the notice conversation in one transaction. Returns false
     * when nothing was stored or a save failed (then everything is rolled back).
     */
    public static synchronized boolean receiveMsg(List<PushSystemModel> list, long account, boolean isZero) {
        // Returns before the transaction begins, so there is no endTransaction call without a
        // matching begin.
        if (list == null || list.size() == 0) return false;
        try {
            // From here on the finally block ends the transaction; unless setTransactionSuccessful
            // has been reached, the writes are rolled back.
            LitePal.beginTransaction();
            PushSystemUser notice = PushSystemUser.NOTICE;
            // The sender row is looked up by uid only, so one UserTable row for the notice sender
            // is shared by all accounts.
            UserTable userTable = LitePal.where("uid = ?", String.valueOf(notice.getUid())).findFirst(UserTable.class);
            if (userTable == null) {
                userTable = new UserTable();
                userTable.setUid(notice.getUid());
                userTable.setType(1);
                userTable.setIcon(notice.getUrl());
                userTable.setName(notice.getName());
                if (!userTable.save()) {
                    // Returning here skips setTransactionSuccessful, so the finally block rolls
                    // everything back.
                    return false;
                }
            }
            long nowTime = System.currentTimeMillis();
            // The second argument asks LitePal to load the associated models eagerly along with
            // the conversation row.
            PushUserTable pushUser = LitePal.where("uid = ? and account = ?", String.valueOf(notice.getUid()), String.valueOf(account))
                    .findFirst(PushUserTable.class, true);
            if (pushUser == null) {
                pushUser = new PushUserTable();
                pushUser.setUid(notice.getUid());
                pushUser.setAccount(account);
                // Create time is set only when the conversation is new; an existing row keeps its
                // original value.
                pushUser.setCreateTime(nowTime);
            }
            // The notice with the latest send time is the conversation preview.
            PushSystemModel last = list.get(0);
            for (PushSystemModel model : list) {
                // A strict comparison keeps the first of equal times. For send times 5, 9, 9, the
                // notice at index 1 becomes the preview.
                if (model.getSendTime() > last.getSendTime()) last = model;
            }
            pushUser.setUser(userTable);
            pushUser.setMsg(last.getTitle());
            pushUser.setTime(last.getSendTime());
            pushUser.setUpdateTime(nowTime);
            // Example: unread 3 and a batch of 2 gives 5, while isZero resets the count to 0
            // whatever the batch size.
            pushUser.setUnread(isZero ? 0 : pushUser.getUnread() + list.size());
            // The conversation must be saved before the loop, because each notice row needs its id
            // for pushId.
            if (!pushUser.save()) {
                return false;
            }
            for (PushSystemModel model : list) {
                PushSystemTable table = new PushSystemTable();
                table.pushId = pushUser.getId();
                table.account = account;
                table.title = model.getTitle();
                table.content = model.getContent();
                table.url = model.getUrl();
                table.href = model.getHref();
                table.sendTime = model.getSendTime();
                table.createTime = nowTime;
                // One failed row aborts the batch, and the rows already saved in it are rolled
                // back.
                if (!table.save()) {
                    return false;
                }
            }
            LitePal.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            // Runs on every path after beginTransaction, including the early false returns inside
            // the try.
            LitePal.endTransaction();
        }
    }

    public long getId() {
        return id;
    }

    public long getAccount() {
        return account;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getHref() {
        return href;
    }

    public long getSendTime() {
        return sendTime;
    }
}
