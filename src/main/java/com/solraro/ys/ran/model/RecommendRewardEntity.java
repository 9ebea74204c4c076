/*
 * A recommended search word paired with an int type code.
 */
package com.solraro.ys.ran.model;

/**
 * 搜索页推荐词及所属类型
 */
public class RecommendRewardEntity {

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
