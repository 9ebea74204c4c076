/*
 * Read-only entry for a nearby user: distance, lastTime, nickname, personal signature, portrait
 * URL, uid and VIP level. Distance is kept as a String, so sorting by it needs parsing first.
 */
package com.solraro.ys.ran.model.relation;

public class RelationNearModel {

    private String distance;
    private long lastTime;
    private String nickName;
    private String personalSignature;
    private String portraitUrl;
    private long uid;
    private int vipLevel;

    public String getDistance() {
        return distance;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getUid() {
        return uid;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
