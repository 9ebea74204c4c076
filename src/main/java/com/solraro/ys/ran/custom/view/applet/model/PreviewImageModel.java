/*
 * A list of image URLs and a pos index; the getter returns the same list that the public field
 * holds.
 */
package com.solraro.ys.ran.custom.view.applet.model;

import java.util.List;

/**
 * 小程序预览图片参数
 */
public class PreviewImageModel {
    public List<String> urls;
    public int pos;

    public List<String> getUrls() {
        return urls;
    }
}
