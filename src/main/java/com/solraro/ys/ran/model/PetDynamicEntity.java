/*
 * One pet activity entry: a description and the time it was recorded, as a long.
 */
package com.solraro.ys.ran.model;

/**
 * 宠物动态
 */
public class PetDynamicEntity {

    private String dynamicDesc;
    private long recordDate;

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public long getRecordDate() {
        return recordDate;
    }
}
