/*
 * Holds one dynamic's full detail as returned in the data of ServiceApi.getUserNewsInfo: author,
 * text, illustrations, place, creation time and its counters. There are no setters or
 * constructors, so the values come from deserializing a reply and are read through the getters.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

/**
 * 动态详情
 */
public class WealDetailModel {

    private String dynamicId;
    private long uid;
    private String nickName;
    private String portraitUrl;
    private String dynamicDesc;
    private List<Illustration> illustrations;
    private String location;
    private long createTime;
    private int browseNum;
    private int commentNum;
    private int praiseNum;
    /**
     * isPraise and isFollow are ints rather than booleans, so the numeric flag from the reply is
     * kept as sent and callers compare numbers.
     */
    private int isPraise;
    private int isFollow;

    public String getDynamicId() {
        return dynamicId;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public List<Illustration> getIllustrations() {
        return illustrations;
    }

    public String getLocation() {
        return location;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsFollow() {
        return isFollow;
    }
}
