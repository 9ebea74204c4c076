/*
 * Read-only holder of refresh settings: description, on-state, count, price, start time, interval,
 * tips and type. Each value is kept as sent, with no setters and no derived values.
 */
package com.solraro.ys.ran.model.weal;

public class WealRefreshModel {

    private String dynamicDesc;
    private int onState;
    private int refreshNum;
    /**
     * refreshPrice and startTime are longs while the counters are ints, so only those two can hold
     * values beyond the int range.
     */
    private long refreshPrice;
    private long startTime;
    private int timeInterval;
    private String tips;
    private int type;

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public int getOnState() {
        return onState;
    }

    public int getRefreshNum() {
        return refreshNum;
    }

    public long getRefreshPrice() {
        return refreshPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }
}
