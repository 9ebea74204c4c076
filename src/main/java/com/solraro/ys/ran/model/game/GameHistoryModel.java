/*
 * Read-only pair of a long record time and a String record value. GameSellReModel keeps both
 * fields as Strings.
 */
package com.solraro.ys.ran.model.game;

public class GameHistoryModel {

    private long recordTime;
    private String recordValue;

    public long getRecordTime() {
        return recordTime;
    }

    public String getRecordValue() {
        return recordValue;
    }
}
