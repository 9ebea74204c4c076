/*
 * Read-only title and long time of a public notice push.
 */
package com.solraro.ys.ran.model.push;

public class PushPublicNotifyEntity {

    private long time;
    private String title;

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
