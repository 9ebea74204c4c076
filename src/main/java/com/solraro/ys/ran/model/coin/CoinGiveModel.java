/*
 * One coin gift record: a user uid and avatar, a point id and name, a gift text, an integer object
 * code and the record time, all read-only.
 */
package com.solraro.ys.ran.model.coin;

public class CoinGiveModel {

    private String admireDesc;
    private int admireObject;
    private String pointId;
    private String pointName;
    private String portraitUrl;
    /**
     * recordTime is text here, while CoinHistoryModel keeps its time as a long, so the two need
     * different formatting.
     */
    private String recordTime;
    private long uid;

    public String getAdmireDesc() {
        return admireDesc;
    }

    public int getAdmireObject() {
        return admireObject;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public long getUid() {
        return uid;
    }
}
