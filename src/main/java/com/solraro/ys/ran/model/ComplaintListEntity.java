/*
 * Holds one message in a complaint's negotiation history: avatar, label text, send time, body and
 * images.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 投诉协商记录中的一条留言
 */
public class ComplaintListEntity {

    private String url;         // 留言人头像
    /**
     * A free-text label, unlike the int status codes of the complaint entities.
     */
    private String status;      // 留言说明（如：发起投诉、补充资料）
    private long sendDate;
    private String value;
    /**
     * May be null when a message has no images.
     */
    private List<String> imgs;

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public long getSendDate() {
        return sendDate;
    }

    public String getValue() {
        return value;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
