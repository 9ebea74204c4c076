/*
 * Read-only data for the top-up page: the current balance, an exchange rate and an int code for
 * the available recharge methods.
 */
package com.solraro.ys.ran.model;

/**
 * 充值页数据
 */
public class PayBalanceEntity {

    private long userBalance;
    private int exchangeRate;
    private int rechargeType;   // 可用的充值方式

    public long getUserBalance() {
        return userBalance;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public int getRechargeType() {
        return rechargeType;
    }
}
