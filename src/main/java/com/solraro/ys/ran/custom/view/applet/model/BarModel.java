/*
 * Holds the one title string that a mini program page sets for the bar above it, through
 * AppletTrans.setBar.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序标题栏
 */
public class BarModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
