/*
 * Mutable news entry: creation time, description, a String dynamic id, an Illustration list, an
 * isTop int and a type int. Every field has a setter. The illustration list is stored and returned
 * by reference, not copied.
 */
package com.solraro.ys.ran.model.weal;

import java.util.List;

public class MyUserNewsModel {

    private long createTime;
    private String dynamicDesc;
    private String dynamicId;
    private List<Illustration> illustrations;
    /**
     * An int flag rather than a boolean; this class does not limit it to 0 or 1.
     */
    private int isTop;
    private int type;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setType(int type) {
        this.type = type;
    }
}
