/*
 * Holds the user, merchant and coin account balances as longs, plus an int exchange rate, readable
 * only through getters.
 */
package com.solraro.ys.ran.model;

/**
 * 各账户余额及金币兑换比例
 */
public class BalanceEntity {

    private long userBalance;
    private long merchantsBalance;
    private long coinBalance;
    private int exchangeRate;

    public long getUserBalance() {
        return userBalance;
    }

    public long getMerchantsBalance() {
        return merchantsBalance;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }
}
