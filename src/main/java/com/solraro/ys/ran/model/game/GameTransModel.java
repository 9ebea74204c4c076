/*
 * Read-only pair of an int food count and an int transRatio. Both are 0 when unset.
 */
package com.solraro.ys.ran.model.game;

public class GameTransModel {

    private int foodNum;
    private int transRatio;

    public int getFoodNum() {
        return foodNum;
    }

    public int getTransRatio() {
        return transRatio;
    }
}
