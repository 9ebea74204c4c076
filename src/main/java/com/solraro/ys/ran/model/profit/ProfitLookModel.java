/*
 * Read-only pair of a String browse id and an int watchTime.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitLookModel {

    private String browseId;
    private int watchTime;

    public String getBrowseId() {
        return browseId;
    }

    public int getWatchTime() {
        return watchTime;
    }
}
