package com.solraro.ys.ran.ui.home.model;

public class PushUserModel {

    private String icon;
    private long id;
    private String msg;
    private String name;
    private long time;
    private int type;
    private long uid;
    private int unread;
    private int weight;

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getWeight() {
        return weight;
    }
}
