/*
 * The user's remaining package amount, with a type code that says whether the amount counts hours
 * or counts.
 */
package com.solraro.ys.ran.model;

/**
 * 我的套餐余量
 */
public class MyPackageDataEntity {

    private int packageType;    // 1 加时（小时） 其他 加次（次）
    private int packageTime;    // 剩余小时/次数

    public int getPackageType() {
        return packageType;
    }

    public int getPackageTime() {
        return packageTime;
    }
}
