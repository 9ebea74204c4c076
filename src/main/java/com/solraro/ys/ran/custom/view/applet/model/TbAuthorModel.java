/*
 * Holds one href string that can be read through a getter; this class offers no way to set it.
 */
package com.solraro.ys.ran.custom.view.applet.model;

/**
 * 淘宝授权参数
 */
public class TbAuthorModel {

    private String href;

    public String getHref() {
        return href;
    }
}
