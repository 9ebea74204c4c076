/*
 * Read-only withdrawal page data: a long balance, a long limit amount, a double exchange rate, a
 * withdrawal type and a cloudAccount code. ratio is a boxed Double, so it can be null, and
 * unboxing it without a check throws NullPointerException. exchangeRate is a primitive and reads
 * 0.0 when unset.
 */
package com.solraro.ys.ran.model.money;

public class MoneyOutPageModel {

    private long balance;
    private int cloudAccount;
    private double exchangeRate;
    private long limitAmount;
    private Double ratio;
    private int withdrawalType;

    public long getBalance() {
        return balance;
    }

    public int getCloudAccount() {
        return cloudAccount;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public Double getRatio() {
        return ratio;
    }

    public int getWithdrawalType() {
        return withdrawalType;
    }
}
