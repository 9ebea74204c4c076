/*
 * Holds one activity item as six strings: title, description, image, color, button label and link
 * target, all readable only.
 */
package com.solraro.ys.ran.model;

/**
 * 猫粮/分红金获取活动项
 */
public class CatActModel {

    private String title;
    private String descValue;
    private String imgUrl;
    private String color;
    private String button;
    private String href;

    public String getTitle() {
        return title;
    }

    public String getDescValue() {
        return descValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getColor() {
        return color;
    }

    public String getButton() {
        return button;
    }

    public String getHref() {
        return href;
    }
}
