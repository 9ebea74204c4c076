/*
 * Carries one dynamic for the find page. ServiceApi.getUserNewsListForFindPage returns a list of
 * these and getUserNewsInfoForFindPage returns a single one, read through getters only.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

public class WealDiscoverModel {

    private long createTime;
    private String dynamicDesc;
    private String dynamicId;
    private List<Illustration> illustrations;
    private String nickName;
    private String portraitUrl;
    /**
     * type is kept as the raw int from the reply, and no code here maps it to a meaning.
     */
    private int type;
    private long uid;

    public long getCreateTime() {
        return createTime;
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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }
}
