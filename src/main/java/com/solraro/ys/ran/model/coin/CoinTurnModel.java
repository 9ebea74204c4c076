/*
 * Holds how many people admired and were admired, plus a cat-currency total. Only catCurrency has
 * a setter.
 */
package com.solraro.ys.ran.model.coin;

/**
 * 猫币流动情况的model
 */
public class CoinTurnModel {


    /**
     * admirePeople : 0
     * admiredPeople : 0
     * catCurrency : 0
     */

    private int admirePeople;
    private int admiredPeople;
    private long catCurrency;

    public int getAdmirePeople() {
        return admirePeople;
    }

    public int getAdmiredPeople() {
        return admiredPeople;
    }

    public long getCatCurrency() {
        return catCurrency;
    }

    /**
     * Takes an int although the field is a long, so values outside the int range cannot be set
     * through this method.
     */
    public void setCatCurrency(int catCurrency) {
        this.catCurrency = catCurrency;
    }
}
