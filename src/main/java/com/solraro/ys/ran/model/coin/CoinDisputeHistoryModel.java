/*
 * One message in a dispute history: text, an image list, a link, a status held as text, and the
 * send time as a long.
 */
package com.solraro.ys.ran.model.coin;

import java.util.List;

public class CoinDisputeHistoryModel {

    /**
     * getImgs returns the stored list itself, not a copy, or null when none was filled.
     */
    private List<String> imgs;
    private long sendDate;
    private String status;
    private String url;
    private String value;

    public List<String> getImgs() {
        return imgs;
    }

    public long getSendDate() {
        return sendDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }
}
