/*
 * Holds the splash-screen image address and the address opened from it, read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 开屏广告图及跳转地址
 */
public class ScreenAdvertisementEntity {

    private String backUrl;
    private String jumpUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
