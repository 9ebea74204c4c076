/*
 * Mutable bean for one chat message, with no logic: numeric fields start at 0 and msg at null
 * until set, and each getter returns the value last stored.
 */
package com.solraro.ys.ran.custom.im.model;

/**
 * 一条聊天消息. convert 0: 对方发的, type 1: 文字 2: 图片, status 发送状态
 */
public class PushImModel {

    private long id;
    /**
     * Compared against 0 to tell the other party's messages from the user's own; the setter stores
     * any int.
     */
    private int convert;
    private String msg;
    private int status;
    private long time;
    /**
     * The type code decides whether msg is read as text or as an image reference.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getConvert() {
        return convert;
    }

    public void setConvert(int convert) {
        this.convert = convert;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
