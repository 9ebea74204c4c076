/*
 * Read-only token record: an int catOrderNum, a flow description string and a long recordDate.
 */
package com.solraro.ys.ran.model.pet;

public class PetTokenRecordModel {

    private int catOrderNum;
    private String flowDesc;
    private long recordDate;

    public int getCatOrderNum() {
        return catOrderNum;
    }

    public String getFlowDesc() {
        return flowDesc;
    }

    public long getRecordDate() {
        return recordDate;
    }
}
