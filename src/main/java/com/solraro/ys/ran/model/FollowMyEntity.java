/*
 * Holds one row of the followed-users list: ids, name, avatar, follow state and the paging cursor.
 */
package com.solraro.ys.ran.model;

/**
 * 我的关注列表项
 */
public class FollowMyEntity {

    private long uid;
    private String userId;
    private String nickName;
    private String portraitUrl;
    private int follow;         // 0 未关注 1 已关注 2/3 请求处理中
    private long updateTime;    // 分页游标

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * The only setter, so the follow state can change locally after a follow or unfollow action.
     */
    public void setFollow(int follow) {
        this.follow = follow;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
