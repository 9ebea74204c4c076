/*
 * Read-only profile shown on another user's homepage. It holds identity and avatar, signature and
 * location, level name and VIP level, merchant type, charm, several activity counts, earnings and
 * the follow status. No setter exists, so this object cannot record a follow change made on that
 * screen.
 */
package com.solraro.ys.ran.model;

/**
 * 他人主页资料
 */
public class PersonalHomepageEntity {

    private String userId;
    private String nickName;
    private String portraitUrl;
    private String personalSignature;
    private String address;
    /**
     * A display name stored as a String, held apart from the numeric userVipLevel below.
     */
    private String userLevel;       // 等级名称
    private int userVipLevel;
    private int merchantsType;      // 大于 1 为商家 VIP
    private int charm;
    private long catPeyWeight;
    private long earnNum;
    private int fans;
    private int concerns;
    private int taskNum;
    private int sellCatNum;
    /**
     * An int code whose values are not defined in this class.
     */
    private int follow;             // 我对他的关注状态

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getAddress() {
        return address;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public int getUserVipLevel() {
        return userVipLevel;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public int getCharm() {
        return charm;
    }

    public long getCatPeyWeight() {
        return catPeyWeight;
    }

    public long getEarnNum() {
        return earnNum;
    }

    public int getFans() {
        return fans;
    }

    public int getConcerns() {
        return concerns;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getSellCatNum() {
        return sellCatNum;
    }

    public int getFollow() {
        return follow;
    }
}
