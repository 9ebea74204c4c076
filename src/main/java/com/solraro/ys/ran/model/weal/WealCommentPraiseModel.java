/*
 * Read-only record linking three uids, each with a nickname: uid, commentUid and commentedUid. It
 * also holds a comment's id and text, a post's id, description and Illustration list, an operation
 * time and a value string.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

public class WealCommentPraiseModel {

    private String commentId;
    private String commentNickName;
    /**
     * commentUid and commentedUid each have their own nickname, but only the top-level uid has a
     * portraitUrl.
     */
    private long commentUid;
    private String commentValue;
    private String commentedNickName;
    private long commentedUid;
    private String dynamicDesc;
    private String dynamicId;
    /**
     * Returned by reference and null when unset, so check it before iterating.
     */
    private List<Illustration> illustrations;
    private String nickName;
    private long operationTime;
    private String portraitUrl;
    private long uid;
    private String value;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public long getCommentUid() {
        return commentUid;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public String getCommentedNickName() {
        return commentedNickName;
    }

    public long getCommentedUid() {
        return commentedUid;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public List<Illustration> getIllustrations() {
        return illustrations;
    }

    public String getNickName() {
        return nickName;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }
}
