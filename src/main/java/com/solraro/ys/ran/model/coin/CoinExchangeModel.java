/*
 * Exchange page data: a double exchange rate, merchant and user balances as longs, and two integer
 * mode flags, all read-only.
 */
package com.solraro.ys.ran.model.coin;

public class CoinExchangeModel {

    /**
     * The rate is a double while the balances are longs, so a conversion with it produces a
     * fraction that must be rounded back to a long.
     */
    private double exchangeRate;
    private long merchantsBalance;
    private int showPay;
    private int transactionMode;
    private long userBalance;

    public double getExchangeRate() {
        return exchangeRate;
    }

    public long getMerchantsBalance() {
        return merchantsBalance;
    }

    public int getShowPay() {
        return showPay;
    }

    public int getTransactionMode() {
        return transactionMode;
    }

    public long getUserBalance() {
        return userBalance;
    }
}
