/*
 * Holds the in-memory login state: the user entity, the token and a login flag, loaded from
 * AppCacheInfo when constructed. A single instance is reached through ConfigManger on the
 * application, and every static method reads or edits that instance. The setters update the field
 * and persist through AppCacheInfo, and the change methods edit the entity in place and then save
 * the whole entity again as JSON. isIsLogin counts a user as logged in only when the flag is set,
 * the entity is present and the token is non-empty.
 */
package com.solraro.ys.ran.app;

import android.text.TextUtils;

import com.solraro.ys.ran.communication.PushManger;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.utils.MyUtil;

/**
 * APP用户信息管理类
 */

public class AppUser {
    /**
     * Volatile so a write from one thread is seen by reads on other threads.
     */
    private volatile boolean isLogin;
    private volatile UserEntity userEntity;
    private volatile String token;

    public AppUser() {
        userEntity = AppCacheInfo.getUserInfo();
        token = AppCacheInfo.getToken();
        // The cache restores a login only when both the token and the user were stored.
        if (!TextUtils.isEmpty(token) && userEntity != null) {
            isLogin = true;
        }
    }

    /**
     * Static synchronized methods lock on the AppUser class, not on the instance.
     */
    public static synchronized UserEntity getUserEntity() {
        return getAppUser().userEntity;
    }

    public static AppUser getAppUser() {
        return MyApplication.getMyApplication().getConfigManger().getAppUser();
    }

    /**
     * 设置用户信息
     *
     * @param userEntity 用户对象
     */
    public static synchronized void setUserEntity(UserEntity userEntity) {
        getAppUser().userEntity = userEntity;
        AppCacheInfo.setUserInfo(userEntity);
        // A null entity is still saved, but the flag is left as it was; isIsLogin then returns
        // false because of the null entity.
        if (userEntity != null) {
            getAppUser().isLogin = true;
        }
    }

    public static String getToken() {
        return getAppUser().token;
    }

    /**
     * 设置token
     *
     * @param token token
     */
    public static void setToken(String token) {
        getAppUser().token = token;
        AppCacheInfo.setToken(token);
        // An empty token does not clear the flag; isIsLogin still rejects it through the token
        // check.
        if (!TextUtils.isEmpty(token)) {
            getAppUser().isLogin = true;
        }
    }

    public static synchronized boolean getIsLogin() {
        return isIsLogin();
    }

    /**
     * 登出账户操作
     */
    public static void toOut() {
        // Push is unbound while the account state still exists, before any field is cleared.
        if (PushManger.isBindAccount()) {
            PushManger.forceUnBindAccount();
        }
        getAppUser().token = null;
        getAppUser().userEntity = null;
        getAppUser().isLogin = false;
        // Also wipes the whole persisted "user" file, so the next AppUser constructor finds no
        // login.
        AppCacheInfo.loginOut();
    }

    /**
     * 修改用户头像
     *
     * @param path 头像地址
     */
    public static void changeAvator(String path) {
        // The guard ensures userEntity is non-null before it is dereferenced below.
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setPortraitUrl(path);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改用户昵称
     *
     * @param nickname nickname
     */
    public static void changeNickname(String nickname) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setNickName(nickname);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改用户签名
     *
     * @param sign sign
     */
    public static void changePersonalSign(String sign) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setPersonalSignature(sign);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改用户地址
     *
     * @param address 地址
     */
    public static void changeAddress(String address) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserAddress(address);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改用户人民号
     *
     * @param rmh rmh
     */
    public static void changeRmh(String rmh) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserId(rmh);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改身份信息
     */
    public static void changeIdentity(String name, String identifyCode) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserName(name);
        // The identity code is stored as returned by MyUtil.idEncrypt, not as passed in.
        getAppUser().userEntity.setIdentityId(MyUtil.idEncrypt(identifyCode));
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改手机号
     *
     * @param phone phone
     */
    public static void changeUserMobile(String phone) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserMobile(phone);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改提现微信
     */
    public static void changeWithdrawWechat(String nickname, String url) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setWithdrawalWechatNick(nickname);
        getAppUser().userEntity.setWithdrawalWechatUrl(url);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改绑定微信
     */
    public static void changeBindWechat(String nickname, String url) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserWechatNick(nickname);
        getAppUser().userEntity.setWechatUrl(url);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改绑定tencent
     */
    public static void changeBindTencent(String nickname, String url) {
        // Changes only the in-memory entity; nothing is written through AppCacheInfo here and no
        // login check is made.
        getAppUser().userEntity.setUserTencentNick(nickname);
        getAppUser().userEntity.setTencentUrl(url);
    }

    /**
     * 修改提现支付宝
     */
    public static void changeWithdrawAli(String alipay) {
        if (!isIsLogin()) {
            return;
        }
        // The account is stored as returned by MyUtil.mobileEncrypt.
        getAppUser().userEntity.setWithdrawalAlipay(MyUtil.mobileEncrypt(alipay));
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }


    /**
     * 解绑提现支付宝
     */
    public static void unBindWithdrawAli() {
        if (!isIsLogin()) {
            return;
        }
        // Setting null removes the withdrawal account from the saved JSON as well.
        getAppUser().userEntity.setWithdrawalAlipay(null);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }

    /**
     * 修改商家类型
     */
    public static void changeMerchantGrade(int grade) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setMerchantsType(grade);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }


    /**
     * 修改会员类型
     */
    public static void changeUserVip(int grade) {
        if (!isIsLogin()) {
            return;
        }
        getAppUser().userEntity.setUserVipLevel(grade);
        AppCacheInfo.setUserInfo(getAppUser().userEntity);
    }


    public static synchronized boolean isIsLogin() {
        AppUser user = getAppUser();
        // All three must hold; for example, a true flag with an empty token still gives false.
        return user.isLogin && user.userEntity != null && !TextUtils.isEmpty(getAppUser().token);
    }

    public static void setIsLogin(boolean isLogin) {
        // Changes only the flag, so setting true alone does not count as logged in without an
        // entity and a token.
        getAppUser().isLogin = isLogin;
    }
}
