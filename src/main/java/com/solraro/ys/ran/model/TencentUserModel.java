/*
 * Customer service profile: nickname, avatar address and description text, each exposed read-only
 * through a getter with no logic.
 */
package com.solraro.ys.ran.model;

/**
 * 客服资料
 */
public class TencentUserModel {

    private String nickName;
    private String portraitUrl;
    private String customerDesc;

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }
}
