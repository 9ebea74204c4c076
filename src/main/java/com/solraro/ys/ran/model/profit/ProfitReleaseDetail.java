/*
 * Read-only detail entry holding browse counts and title, a key id, a point id and value pair, and
 * an int type. Nothing in the class assigns these fields, so any unset field reads as 0 or null.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitReleaseDetail {

    private int browseDayNum;
    private String browseTitle;
    private int browseTotal;
    private int keyId;
    private String pointId;
    private String pointValue;
    private int type;

    public int getBrowseDayNum() {
        return browseDayNum;
    }

    public String getBrowseTitle() {
        return browseTitle;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointValue() {
        return pointValue;
    }

    public int getType() {
        return type;
    }
}
