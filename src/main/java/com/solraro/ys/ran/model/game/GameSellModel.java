/*
 * Read-only holder of a long catPeyWeight, a long price and a description string. Nothing here
 * derives the price from the weight.
 */
package com.solraro.ys.ran.model.game;

/**
 * 出售猫咪页信息
 */
public class GameSellModel {

    private long catPeyWeight;
    private long price;
    private String sellDesc;

    public long getCatPeyWeight() {
        return catPeyWeight;
    }

    public long getPrice() {
        return price;
    }

    public String getSellDesc() {
        return sellDesc;
    }
}
