/*
 * Read-only ranking row: String userId, nick name, portrait URL, int vipLevel and an int petNum.
 * It matches GameRanksModel, with petNum in place of catPeyWeight.
 */
package com.solraro.ys.ran.model.pet;

public class PetRanksModel {

    private String nickName;
    private int petNum;
    private String portraitUrl;
    private String userId;
    private int vipLevel;

    public String getNickName() {
        return nickName;
    }

    public int getPetNum() {
        return petNum;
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
