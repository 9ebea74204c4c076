/*
 * Read-only detail record made of a title, a description, a list of image strings, an int status
 * and a long time, each kept as sent.
 */
package com.solraro.ys.ran.model.work;

import java.util.List;

public class WorkDetailModel {

    private String desc;
    private List<String> imgUrls;
    private int status;
    private long time;
    private String title;

    public String getDesc() {
        return desc;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
