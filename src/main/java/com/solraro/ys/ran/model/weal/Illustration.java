/*
 * Mutable image entry of a url string with an int width and height, used as list items by
 * MyUserNewsModel and WealCommentPraiseModel.
 */
package com.solraro.ys.ran.model.weal;

public class Illustration {

    private String url;
    private int height;
    private int width;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
