/*
 * One purchased package record, with its name, the amount still remaining and its expiry time.
 */
package com.solraro.ys.ran.model;

/**
 * 购买过的套餐记录
 */
public class PackageRecordEntity {

    private String packageName;
    private int packageTime;    // 剩余量
    private long dueTime;       // 到期时间

    public String getPackageName() {
        return packageName;
    }

    public int getPackageTime() {
        return packageTime;
    }

    public long getDueTime() {
        return dueTime;
    }
}
