/*
 * Read-only earning entry: uid, nick name, portrait, a long price, a description and earnTime.
 * earnTime is a String here, unlike the long times in other models, so it cannot be compared as a
 * number without parsing.
 */
package com.solraro.ys.ran.model.game;

public class GameEarnModel {

    private String earnTime;
    private String nickName;
    private String portraitUrl;
    private long price;
    private String recordDesc;
    private long uid;

    public String getEarnTime() {
        return earnTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getPrice() {
        return price;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public long getUid() {
        return uid;
    }
}
