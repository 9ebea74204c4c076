/*
 * Read-only pair of ints, integral and emptyIntegral; unset values read as 0.
 */
package com.solraro.ys.ran.model.shop;

public class ShopScoreModel {

    private int emptyIntegral;
    private int integral;

    public int getEmptyIntegral() {
        return emptyIntegral;
    }

    public int getIntegral() {
        return integral;
    }
}
