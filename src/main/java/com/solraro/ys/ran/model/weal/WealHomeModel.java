/*
 * Holds the dynamicBack, nickname and portrait returned by ServiceApi.getUserNewsBack. Only
 * dynamicBack has a setter, so it alone can be replaced on a loaded instance.
 */
package com.solraro.ys.ran.model.weal;

public class WealHomeModel {

    private String dynamicBack;
    private String nickName;
    private String portraitUrl;

    public String getDynamicBack() {
        return dynamicBack;
    }

    public void setDynamicBack(String dynamicBack) {
        this.dynamicBack = dynamicBack;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
