/*
 * Holds one entry of the dynamic list returned by ServiceApi.getUserNewsList. Counters, title and
 * several flags are read-only. The text, id, illustrations, praise flag and praise count have
 * setters, so a list item can be changed in place. createTime, nickName, portraitUrl, type and uid
 * have setters but no getters, so values set on them can be read back only through serialization
 * or reflection.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

public class WealListModel {

    private int advertyType;
    private int browseNum;
    private int commentNum;
    private String dynamicDesc;
    private String dynamicId;
    private List<Illustration> illustrations;
    /**
     * Nothing links isPraise to praiseNum: setting one leaves the other unchanged, so a caller
     * changing praise state must set both.
     */
    private int isPraise;
    /**
     * isRefresh and isTop stay as the ints sent in the reply and have getters only.
     */
    private int isRefresh;
    private int isTop;
    private int praiseNum;
    private String title;
    private long createTime;
    private String nickName;
    private String portraitUrl;
    private int type;
    private long uid;

    public int getAdvertyType() {
        return advertyType;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public void setDynamicDesc(String dynamicDesc) {
        this.dynamicDesc = dynamicDesc;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public List<Illustration> getIllustrations() {
        return illustrations;
    }

    public void setIllustrations(List<Illustration> illustrations) {
        this.illustrations = illustrations;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsRefresh() {
        return isRefresh;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
