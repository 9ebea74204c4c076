/*
 * Read-only notice with an id, title, content and image URL. All four are Strings that read null
 * when absent.
 */
package com.solraro.ys.ran.model.other;

public class OtherNotifyModel {

    private String content;
    private String imgUrl;
    private String notifyId;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }
}
