/*
 * One coin history entry: title, description, amount and time, with the amount and time held as
 * longs, all read-only.
 */
package com.solraro.ys.ran.model.coin;

public class CoinHistoryModel {

    private String recordDesc;
    private long recordNum;
    private long recordTime;
    private String recordTitle;

    public String getRecordDesc() {
        return recordDesc;
    }

    public long getRecordNum() {
        return recordNum;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getRecordTitle() {
        return recordTitle;
    }
}
