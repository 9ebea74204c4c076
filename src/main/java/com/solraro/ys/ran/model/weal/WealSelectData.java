/*
 * One selectable dynamic from ServiceApi.getNormalStateUserNews, made of an id, text, image url
 * and type, read through getters only.
 */
package com.solraro.ys.ran.model.weal;

public class WealSelectData {

    private String dynamicDesc;
    private String dynamicId;
    private String imgUrl;
    private int type;

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }
}
