/*
 * Mutable bean with no logic; each of its three long fields is 0 until its setter is called, and
 * each getter returns the value last stored.
 */
package com.solraro.ys.ran.custom.im.model;

/**
 * 聊天消息到达的事件: 会话对方 uid, 当前账号 account, 消息表行 id
 */
public class ImEventModel {

    private long id;
    private long account;
    private long uid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
