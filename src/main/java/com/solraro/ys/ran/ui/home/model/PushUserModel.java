/*
 * Plain holder for one conversation row: HomeImFragment copies the PushUserTable fields into it as
 * they are, plus the sender's type, name and icon from UserTable.
 */
package com.solraro.ys.ran.ui.home.model;

public class PushUserModel {

    private String icon;
    private long id;
    private String msg;
    private String name;
    private long time;
    /**
     * The sender type, name and icon stay at their defaults (0 or null) when the table row has no
     * user.
     */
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

    /**
     * Unread is the only field with both a getter and a setter here besides the copy setters, so
     * it can be changed after the row is built.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getWeight() {
        return weight;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
