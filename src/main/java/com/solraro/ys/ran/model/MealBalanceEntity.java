/*
 * Read-only balances shown when buying an extra-time or extra-count package. It holds the user,
 * merchant and coin balances, an exchange rate and the package remainder.
 */
package com.solraro.ys.ran.model;

/**
 * 购买加时/加次套餐时的各账户余额及套餐余量
 */
public class MealBalanceEntity {

    private long userBalance;
    private long merchantsBalance;
    private long coinBalance;
    private int exchangeRate;
    private int remainder;      // 套餐剩余量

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

    public int getRemainder() {
        return remainder;
    }
}
