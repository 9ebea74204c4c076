/*
 * Read-only holder of a long coin count and an int open type. No setter or constructor assigns
 * either field.
 */
package com.solraro.ys.ran.model.coin;

public class CoinMyModel {

    private long catCoinNum;
    private int openType;

    public long getCatCoinNum() {
        return catCoinNum;
    }

    public int getOpenType() {
        return openType;
    }
}
