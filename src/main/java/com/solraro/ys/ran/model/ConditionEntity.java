/*
 * Holds one precondition: a title, an int met flag and the page where it can be completed.
 */
package com.solraro.ys.ran.model;

/**
 * 一项前置条件及是否已满足
 */
public class ConditionEntity {

    private String title;
    private int type;   // 1 已满足 0 未满足
    private String url; // 去完成的页面

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
