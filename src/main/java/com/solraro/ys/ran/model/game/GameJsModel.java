/*
 * Read-only holder of an int food count, a long sell price, and an int sellMustFoodNum kept beside
 * the price. Unset fields read 0.
 */
package com.solraro.ys.ran.model.game;

public class GameJsModel {

    private int foodNum;
    private int sellMustFoodNum;
    private long sellPrice;

    public int getFoodNum() {
        return foodNum;
    }

    public int getSellMustFoodNum() {
        return sellMustFoodNum;
    }

    public long getSellPrice() {
        return sellPrice;
    }
}
