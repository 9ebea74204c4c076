/*
 * Read-only triple of key id, long price and int time; unset fields read as 0.
 */
package com.solraro.ys.ran.model.profit;

public class TimePriceModel {

    private int keyId;
    private long price;
    private int time;

    public int getKeyId() {
        return keyId;
    }

    public long getPrice() {
        return price;
    }

    public int getTime() {
        return time;
    }
}
