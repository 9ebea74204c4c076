/*
 * Holds two food counts, catFoodNum and vipFoodNum, and an int isReceive. Only isReceive has a
 * setter, so a caller can update it locally while the two counts stay as loaded.
 */
package com.solraro.ys.ran.model.game;

public class GameDayModel {

    private int catFoodNum;
    private int isReceive;
    private int vipFoodNum;

    public int getCatFoodNum() {
        return catFoodNum;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getVipFoodNum() {
        return vipFoodNum;
    }
}
