package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 小程序 navigateTo 参数. type 0: 应用内页面, 1: 网页
 */
public class NavigateToModel {
    public String url;
    public String title;
    /**
     * Left unset, type reads 0, an in-app page.
     */
    public int type;
}
