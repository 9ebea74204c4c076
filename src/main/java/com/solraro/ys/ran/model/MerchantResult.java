/*
 * Data for the merchant centre: a nested merchant profile, the account balance, the counts of
 * pending tasks and complaints, and a list of announcements. MerchantUser and PersonalAdvice are
 * static nested types, so each can be built without a MerchantResult instance.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 商家中心数据
 */
public class MerchantResult {

    private MerchantUser user;
    private long accountBalance;
    private int handNum;        // 待处理任务数
    private int complaintNum;   // 被投诉数
    /**
     * Has no initializer, so it stays null unless a value is filled in, and callers should check
     * it before iterating.
     */
    private List<PersonalAdvice> advices;

    public MerchantUser getUser() {
        return user;
    }

    public long getAccountBalance() {
        return accountBalance;
    }

    public int getHandNum() {
        return handNum;
    }

    public int getComplaintNum() {
        return complaintNum;
    }

    public List<PersonalAdvice> getAdvices() {
        return advices;
    }

    /**
     * The merchant's own profile; merchantsType is a plain int code whose values are not defined
     * in this class.
     */
    public static class MerchantUser {
        private String userId;
        private String nickName;
        private String portraitUrl;
        private int merchantsType;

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
    }

    /**
     * 商家公告
     */
    public static class PersonalAdvice {
        /**
         * This PersonalAdvice is a separate class from PersonalResult.PersonalAdvice even though
         * both hold a title and a long time, so a list of one cannot be assigned to the other.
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
