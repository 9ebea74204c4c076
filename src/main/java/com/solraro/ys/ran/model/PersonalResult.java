/*
 * Data for the "me" page: a nested user profile, the account and coin balances, task counts by
 * stage, counts of complaints, follows, fans and posts, the VIP expiry time and announcements. The
 * nested PersonalUser and PersonalAdvice types are static and read-only, so no part of the result
 * can be changed after it is built.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 我的页数据
 */
public class PersonalResult {

    private PersonalUser userInfo;
    private long accountBalance;
    private long catCoinNum;
    private int handNum;        // 进行中
    private int reviewNum;      // 待审核
    private int failedNum;      // 未通过
    private int complaintNum;
    private int followNum;
    private int fansNum;
    private int dynamicNum;
    /**
     * A long time value; unlike MerchantsGuestEntity.validity, no meaning is given here for 0.
     */
    private long vipExpiryTime;
    /**
     * Has no initializer, so it stays null unless a value is filled in, and callers should check
     * it before iterating.
     */
    private List<PersonalAdvice> advices;

    public PersonalUser getUserInfo() {
        return userInfo;
    }

    public long getAccountBalance() {
        return accountBalance;
    }

    public long getCatCoinNum() {
        return catCoinNum;
    }

    public int getHandNum() {
        return handNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public int getFailedNum() {
        return failedNum;
    }

    public int getComplaintNum() {
        return complaintNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public List<PersonalAdvice> getAdvices() {
        return advices;
    }

    /**
     * Unlike MerchantResult.MerchantUser, this profile also carries a level name and a VIP level.
     */
    public static class PersonalUser {
        private String userId;
        private String nickName;
        private String portraitUrl;
        private int merchantsType;
        /**
         * The level as a display name, stored alongside the numeric userVipLevel.
         */
        private String userLevel;
        private int userVipLevel;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getMerchantsType() {
            return merchantsType;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public int getUserVipLevel() {
            return userVipLevel;
        }
    }

    /**
     * 公告
     */
    public static class PersonalAdvice {
        /**
         * Same shape as MerchantResult.PersonalAdvice but a distinct type, so a list of one cannot
         * be assigned to the other.
         */
        private String title;
        private long time;

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }
    }
}
