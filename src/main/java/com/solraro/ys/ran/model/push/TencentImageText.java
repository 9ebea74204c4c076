/*
 * Read-only image-and-text push payload of content, href, title and url strings; any missing value
 * stays null.
 */
package com.solraro.ys.ran.model.push;

public class TencentImageText {

    private String content;
    private String href;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
