/*
 * Read-only row for one user: uid, nick name, portrait URL, a long catPeyWeight and a long
 * operationDate. operationDate has no unit fixed in this class.
 */
package com.solraro.ys.ran.model.game;

public class GameSubModel {

    private long catPeyWeight;
    private String nickName;
    private long operationDate;
    private String portraitUrl;
    private long uid;

    public long getCatPeyWeight() {
        return catPeyWeight;
    }

    public String getNickName() {
        return nickName;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getUid() {
        return uid;
    }
}
