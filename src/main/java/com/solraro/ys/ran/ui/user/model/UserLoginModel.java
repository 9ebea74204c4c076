/*
 * Mutable bean with avatar, nickname, tel, type and uid. Each field has a plain getter and setter
 * that neither checks nor converts the value.
 */
package com.solraro.ys.ran.ui.user.model;

public class UserLoginModel {

    private String avatar;
    private String nickname;
    private String tel;
    /**
     * Until set, type reads 0 and the string fields read null.
     */
    private int type;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
