/*
 * Read-only record whose time and value are both Strings. GameHistoryModel keeps its time as a
 * long instead.
 */
package com.solraro.ys.ran.model.game;

public class GameSellReModel {

    private String recordTime;
    private String recordValue;

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordValue() {
        return recordValue;
    }
}
