/*
 * Read-only ranking row: String userId, nick name, portrait URL, int vipLevel and a long
 * catPeyWeight. The user id here is a String, while most other models keep a long uid.
 */
package com.solraro.ys.ran.model.game;

public class GameRanksModel {

    private long catPeyWeight;
    private String nickName;
    private String portraitUrl;
    private String userId;
    private int vipLevel;

    public long getCatPeyWeight() {
        return catPeyWeight;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
