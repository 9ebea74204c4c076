/*
 * Fixed system conversation partners for the message list, each with a uid, a display name and an
 * icon asset path. PushSystemTable uses NOTICE's uid, name and icon when it creates the sender
 * row.
 */
package com.solraro.ys.ran.em;

/**
 * 消息列表里的系统会话方. uid 为负数, 不会和真实用户重复
 */
public enum PushSystemUser {
    /**
     * Uids -1, -2 and -3 must stay distinct, because conversation rows are matched by uid.
     */
    NOTICE(-1L, "系统通知", "im/system_notice.png"),
    REWARD(-2L, "悬赏消息", "im/system_reward.png"),
    PUBLICITY(-3L, "官方公告", "im/system_publicity.png"),
    ;
    private long uid;
    private String name;
    private String url;

    PushSystemUser(long uid, String name, String url) {
        this.uid = uid;
        this.name = name;
        this.url = url;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
