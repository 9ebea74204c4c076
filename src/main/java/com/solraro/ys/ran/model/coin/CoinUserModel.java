/*
 * Mutable pair of a long uid and a portrait URL. CoinRewardModel holds a list of these. Both
 * setters assign the value without checks.
 */
package com.solraro.ys.ran.model.coin;

public class CoinUserModel {

    private String portraitUrl;
    private long uid;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
