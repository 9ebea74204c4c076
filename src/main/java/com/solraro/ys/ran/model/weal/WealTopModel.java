/*
 * Read-only holder of a title, a long price and a long end time, read through getters.
 */
package com.solraro.ys.ran.model.weal;

public class WealTopModel {

    private long endTime;
    private long price;
    private String title;

    public long getEndTime() {
        return endTime;
    }

    public long getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
