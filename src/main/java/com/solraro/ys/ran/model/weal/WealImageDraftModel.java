/*
 * Mutable record of one draft image: a url string, an int type, and a width and height, each with
 * a getter and a setter. WealDraftModel holds a list of these, parsed from JSON.
 */
package com.solraro.ys.ran.model.weal;

/**
 * 草稿里的一张图片. type 1: 网络图片, 其他: 本地文件
 */
public class WealImageDraftModel {

    private String url;
    private int type;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
