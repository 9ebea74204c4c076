/*
 * Holds the nickname and avatar link returned after binding, readable only.
 */
package com.solraro.ys.ran.model;

/**
 * 绑定第三方账号后返回的昵称与头像
 */
public class BindNiUrEntity {

    private String nickName;
    private String url;

    public String getNickName() {
        return nickName;
    }

    public String getUrl() {
        return url;
    }
}
