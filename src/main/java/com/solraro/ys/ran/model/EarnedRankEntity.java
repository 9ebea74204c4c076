/*
 * Holds one promotion ranking row; it has the same fields as ExtensionInfoEntity.EarnedRank plus
 * portraitUrl.
 */
package com.solraro.ys.ran.model;

/**
 * 推广排行（推人榜/赚钱榜）
 */
public class EarnedRankEntity {

    private long uid;
    /**
     * A String id, separate from the numeric uid.
     */
    private String userId;
    private String nickName;
    private String portraitUrl;
    private int invitationNum;
    private long recentlyEarned;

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

    public int getInvitationNum() {
        return invitationNum;
    }

    public long getRecentlyEarned() {
        return recentlyEarned;
    }
}
