/*
 * Mutable bean describing the other side of a chat, with no logic of its own: uid and type start
 * at 0 and both strings at null until set.
 */
package com.solraro.ys.ran.custom.im.model;

/**
 * 聊天对方的用户信息. type 3: 用户聊天, 4: 客服
 */
public class ImUserModel {

    private long uid;
    private String nickName;
    private String portraitUrl;
    /**
     * Holds one of the codes listed above; the setter stores any int without checking it.
     */
    private int type;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
