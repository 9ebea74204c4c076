/*
 * Read-only record for one user: uid, nick name, portrait URL, a long admire count and a long
 * record time. There are only getters, so any field left unset reads 0 or null.
 */
package com.solraro.ys.ran.model.coin;

public class CoinPeopleModel {

    private long admireNum;
    private String nickName;
    private String portraitUrl;
    private long recordTime;
    private long uid;

    public long getAdmireNum() {
        return admireNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public long getUid() {
        return uid;
    }
}
