/*
 * Describes one entry of a comment thread, as listed by ServiceApi.getUserNewsSubComment. It
 * carries an id, text and date, two user ids with two nicknames (commentUid/commentNickName and
 * uid/nickName), a portrait, and the praise flag and count. Every field has both a getter and a
 * setter, so an item can be built locally or changed after parsing.
 */
package com.solraro.ys.ran.model.weal;

public class WealSubModel {

    /**
     * commentDate is a long, unlike the String ids, so entries can be compared or sorted by it
     * numerically.
     */
    private long commentDate;
    private String commentId;
    private String commentNickName;
    private long commentUid;
    private String commentValue;
    /**
     * isPraise and praiseNum are independent: setting one leaves the other as it was, so both must
     * be updated together.
     */
    private int isPraise;
    private String nickName;
    private String portraitUrl;
    private int praiseNum;
    private long uid;

    public long getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public long getCommentUid() {
        return commentUid;
    }

    public void setCommentUid(long commentUid) {
        this.commentUid = commentUid;
    }

    public String getCommentValue() {
        return commentValue;
    }

    public void setCommentValue(String commentValue) {
        this.commentValue = commentValue;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
