/*
 * Read-only list row with a String id and title, an int status and a long time, exposed through
 * getters only.
 */
package com.solraro.ys.ran.model.work;

public class WorkOrderModel {

    private String id;
    private int status;
    private long time;
    private String title;

    public String getId() {
        return id;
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
