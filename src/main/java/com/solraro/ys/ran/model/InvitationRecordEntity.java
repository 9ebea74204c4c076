/*
 * Read-only summary of the user's own invitation standing: who referred them, their promotion
 * level, recent earnings and two invitation counts. No setters exist, so callers can only read it
 * once it is built.
 */
package com.solraro.ys.ran.model;

/**
 * 我的推广记录概况
 */
public class InvitationRecordEntity {

    private long uid;                   // 我的推荐人
    private String recommendUser;       // 推荐人昵称，空表示没有
    private int userRecommendLevel;     // 推广等级，从 1 开始
    /**
     * Kept as long like the other money amounts in this package, while the two counts below are
     * int.
     */
    private long recentlyEarned;
    private int promotionNumber;
    private int invitationNum;

    public long getUid() {
        return uid;
    }

    public String getRecommendUser() {
        return recommendUser;
    }

    public int getUserRecommendLevel() {
        return userRecommendLevel;
    }

    public long getRecentlyEarned() {
        return recentlyEarned;
    }

    public int getPromotionNumber() {
        return promotionNumber;
    }

    public int getInvitationNum() {
        return invitationNum;
    }
}
