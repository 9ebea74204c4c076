/*
 * One change in growth value or bonus points: a title, the time as a long and a signed amount, all
 * read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 成长值/赏金变动记录
 */
public class UserLevelIntegralEntity {

    private String title;
    private long time;
    private int num;    // 正数增加，负数减少

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }
}
