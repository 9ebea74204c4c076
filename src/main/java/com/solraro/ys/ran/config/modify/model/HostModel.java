/*
 * Holds the api, socket and image server addresses; the class has getters only, so nothing in it
 * sets the fields.
 */
package com.solraro.ys.ran.config.modify.model;

/**
 * 域名配置：接口、长连接、图片三个地址
 */
public class HostModel {

    private String apiUrl;
    private String socketUrl;
    private String imgUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
