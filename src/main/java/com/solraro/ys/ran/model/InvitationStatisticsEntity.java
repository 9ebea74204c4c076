/*
 * Read-only row for one invited user, with their identity, avatar, a date and the amount they
 * brought in.
 */
package com.solraro.ys.ran.model;

/**
 * 我推广的人及其带来的收益
 */
public class InvitationStatisticsEntity {

    /**
     * A numeric uid and a String userId are both carried; neither is derived from the other here.
     */
    private long uid;
    private String userId;
    private String nickName;
    private String portraitUrl;
    private String operationDate;
    private long amount;

    public long getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public long getAmount() {
        return amount;
    }
}
