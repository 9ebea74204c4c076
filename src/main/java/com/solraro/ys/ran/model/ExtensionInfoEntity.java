/*
 * Holds the promotion page data: invitation code and links, invite count, recent and total
 * earnings, and a banner list of HomeBannerEntity. Its nested EarnedRank has the ranking fields
 * but no avatar.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 推广页信息：邀请码、收益、轮播
 */
public class ExtensionInfoEntity {

    private String invitationCode;
    private String invitationUrl;
    private String backUrl;
    private int invitationNum;
    private long recentlyEarned;
    private long accumulatedEarned;
    /**
     * Reuses the banner type of the home page.
     */
    private List<HomeBannerEntity> banners;

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public int getInvitationNum() {
        return invitationNum;
    }

    public long getRecentlyEarned() {
        return recentlyEarned;
    }

    public long getAccumulatedEarned() {
        return accumulatedEarned;
    }

    public List<HomeBannerEntity> getBanners() {
        return banners;
    }

    /**
     * 推广排行项
     */
    public static class EarnedRank {
        /**
         * Same fields as EarnedRankEntity except portraitUrl, so rows of this type have no avatar.
         */
        private long uid;
        private String userId;
        private String nickName;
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

        public int getInvitationNum() {
            return invitationNum;
        }

        public long getRecentlyEarned() {
            return recentlyEarned;
        }
    }
}
