/*
 * Read-only record entry of a package count, a description and a long record time.
 */
package com.solraro.ys.ran.model.reward;

public class WealRecordModel {

    private int packageNum;
    private String recordDesc;
    private long recordTime;

    public int getPackageNum() {
        return packageNum;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
