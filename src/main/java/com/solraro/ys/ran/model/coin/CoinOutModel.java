package com.solraro.ys.ran.model.coin;

/**
 * JF 提现页信息, balance 以分为单位
 */
public class CoinOutModel {

    /**
     * A whole number of cents, so display divides by 100. For example, 1234 shows as 12.34.
     */
    private long balance;

    public long getBalance() {
        return balance;
    }
}
