/*
 * Read-only sale rules for one type: an order count, long min and max prices, an int minimum
 * number and a double serviceChargeRatio. It matches the bounds in CoinTradingAddModel, with
 * serviceChargeRatio in place of transactionChargeRatio.
 */
package com.solraro.ys.ran.model.pet;

public class SellType {

    private int catOrderNum;
    private long maxPrice;
    private int minNum;
    private long minPrice;
    private double serviceChargeRatio;
    private int type;

    public int getCatOrderNum() {
        return catOrderNum;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public int getMinNum() {
        return minNum;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public double getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    public int getType() {
        return type;
    }
}
