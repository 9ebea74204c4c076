/*
 * Holds one activity room entry: a title, a description, an image and the applet name to open, all
 * readable only through getters.
 */
package com.solraro.ys.ran.model;

/**
 * 活动房间（小程序入口）
 */
public class ActivityRoomModel {

    private String title;
    private String content;
    private String imgUrl;
    private String appletName;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppletName() {
        return appletName;
    }
}
