/*
 * Public fields that describe a user: an avatar URL, a nickname, a token, a numeric uid and a
 * string userId.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 回调给小程序的用户信息
 */
public class UserModel {
    public String avatarUrl;
    public String nickName;
    public String token;
    public long uid;
    public String userId;
}
