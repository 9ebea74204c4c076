package com.solraro.ys.ran.database;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * A conversation partner as shown in the message list. type 1: 通知, 2: 悬赏, 3: 用户, 4: 客服, 5: 公告
 */
public class UserTable extends LitePalSupport {
    /**
     * uid is the partner's id, not the row id. System partners use the negative uids from
     * PushSystemUser.
     */
    private long id;
    private long uid;
    private int type;
    private String name;
    private String icon;

    /**
     * The first row for uid, or null when there is none.
     */
    public static synchronized UserTable getUserTable(long uid) {
        // Nothing here keeps uid unique. If several rows share it, only the first one found is
        // returned.
        return LitePal.where("uid = ?", String.valueOf(uid)).findFirst(UserTable.class);
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
