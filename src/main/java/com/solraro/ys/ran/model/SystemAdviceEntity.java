/*
 * A system announcement: title, body text and a date held as a long, each exposed read-only
 * through a getter.
 */
package com.solraro.ys.ran.model;

/**
 * 系统公告
 */
public class SystemAdviceEntity {

    private String adviceTitle;
    private String adviceValue;
    private long adviceDate;

    public String getAdviceTitle() {
        return adviceTitle;
    }

    public String getAdviceValue() {
        return adviceValue;
    }

    public long getAdviceDate() {
        return adviceDate;
    }
}
