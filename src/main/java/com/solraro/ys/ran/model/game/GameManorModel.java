/*
 * Read-only state of one cat: portrait URL, a long catPeyWeight, a status code with its text, two
 * food counts, a spread count and a notice string. No field is computed from another here.
 */
package com.solraro.ys.ran.model.game;

/**
 * 果园(猫咪)详情, 本地也缓存一份
 */
public class GameManorModel {

    private String portraitUrl;
    private long catPeyWeight;
    private int catStatus;
    private String catStatusDesc;
    /**
     * foodNum and foodSurplus are both loaded values. foodSurplus is not derived from foodNum in
     * this class, so the two can disagree if the data does.
     */
    private int foodNum;
    private int foodSurplus;
    private int spreadNum;
    private String notice;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getCatPeyWeight() {
        return catPeyWeight;
    }

    public int getCatStatus() {
        return catStatus;
    }

    public String getCatStatusDesc() {
        return catStatusDesc;
    }

    public int getFoodNum() {
        return foodNum;
    }

    public int getFoodSurplus() {
        return foodSurplus;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public String getNotice() {
        return notice;
    }
}
