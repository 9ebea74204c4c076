/*
 * Holds the signed-in user's profile: internal and display ids, name, avatar, signature, address,
 * mobile, identity fields, merchant and VIP levels, and the bound chat and payout accounts. Every
 * field except uid has a setter, so one instance can be edited in place after login instead of
 * being rebuilt. The setters only assign; none of them validates or masks a value. The nested
 * UserLoginEntity carries a login reply that pairs a token with one of these profiles.
 */
package com.solraro.ys.ran.model;

/**
 * 当前登录用户资料（由 AppCacheInfo 以 JSON 保存）
 */
public class UserEntity {

    /**
     * uid is a boxed Long with no setter, so it stays null until filled from outside and cannot be
     * changed through this class; unboxing it while null throws NullPointerException.
     */
    private Long uid;              // 用户 id
    /**
     * userId can be replaced through its setter while uid cannot, so uid is the id that stays
     * fixed for the life of the object.
     */
    private String userId;         // 展示用 UID（靓号）
    private String nickName;
    private String portraitUrl;
    private String personalSignature;
    private String userAddress;
    private String userMobile;
    private String userName;       // 实名姓名
    private String identityId;     // 证件号（脱敏）
    /**
     * An int defaults to 0, so a profile that never received this value reads as not a merchant.
     */
    private int merchantsType;     // 商家等级，0 不是商家
    private int userVipLevel;
    private int catPetLevel;
    /**
     * The WeChat and QQ bindings are each a nickname plus an address. The withdrawal WeChat is a
     * separate pair, so setting one binding leaves the other unchanged.
     */
    private String userWechatNick; // 绑定的微信
    private String wechatUrl;
    private String userTencentNick;// 绑定的 QQ
    private String tencentUrl;
    private String withdrawalWechatNick;// 提现微信
    private String withdrawalWechatUrl;
    private String withdrawalAlipay;// 提现支付宝（脱敏）

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public void setMerchantsType(int merchantsType) {
        this.merchantsType = merchantsType;
    }

    public int getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(int userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public void setCatPetLevel(int catPetLevel) {
        this.catPetLevel = catPetLevel;
    }

    public String getUserWechatNick() {
        return userWechatNick;
    }

    public void setUserWechatNick(String userWechatNick) {
        this.userWechatNick = userWechatNick;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public String getUserTencentNick() {
        return userTencentNick;
    }

    public void setUserTencentNick(String userTencentNick) {
        this.userTencentNick = userTencentNick;
    }

    public String getTencentUrl() {
        return tencentUrl;
    }

    public void setTencentUrl(String tencentUrl) {
        this.tencentUrl = tencentUrl;
    }

    public String getWithdrawalWechatNick() {
        return withdrawalWechatNick;
    }

    public void setWithdrawalWechatNick(String withdrawalWechatNick) {
        this.withdrawalWechatNick = withdrawalWechatNick;
    }

    public String getWithdrawalWechatUrl() {
        return withdrawalWechatUrl;
    }

    public void setWithdrawalWechatUrl(String withdrawalWechatUrl) {
        this.withdrawalWechatUrl = withdrawalWechatUrl;
    }

    public String getWithdrawalAlipay() {
        return withdrawalAlipay;
    }

    public void setWithdrawalAlipay(String withdrawalAlipay) {
        this.withdrawalAlipay = withdrawalAlipay;
    }

    /**
     * 登录结果：token 为空时需先绑定手机号
     */
    public static class UserLoginEntity {
        /**
         * Both fields are read-only, and nothing here links them: the class neither checks token
         * nor requires userInfo, so either can be null.
         */
        private String token;
        private UserEntity userInfo;

        public String getToken() {
            return token;
        }

        public UserEntity getUserInfo() {
            return userInfo;
        }
    }
}
