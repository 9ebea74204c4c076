/*
 * One balance statement entry: title and detail text, the date as text, a signed amount and the
 * balance.
 */
package com.solraro.ys.ran.model;

/**
 * 余额流水
 */
public class TurnoverEntity {

    private String descTitle;
    private String descValue;
    private String date;
    private long amount;    // 正数收入，负数支出
    /**
     * The balance before an entry is balance minus amount: a balance of 500 after an amount of
     * -200 means 700 before. The class does not check this.
     */
    private long balance;   // 变动后余额

    public String getDescTitle() {
        return descTitle;
    }

    public String getDescValue() {
        return descValue;
    }

    public String getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public long getBalance() {
        return balance;
    }
}
