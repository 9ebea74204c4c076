/*
 * Holds one banner or icon entry as three strings: a title, a back page link and a jump path.
 */
package com.solraro.ys.ran.model;

/**
 * 轮播图/图标入口：图片、标题和跳转地址
 */
public class HomeBannerEntity {

    private String title;
    private String backPageUrl;
    private String jumpPath;

    public String getTitle() {
        return title;
    }

    public String getBackPageUrl() {
        return backPageUrl;
    }

    public String getJumpPath() {
        return jumpPath;
    }
}
