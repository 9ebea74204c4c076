/*
 * Rebate product categories, each pairing the category id string sent in requests with a display
 * name. The three list getters return the same full set in declaration order.
 */
package com.solraro.ys.ran.em;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 返利商品分类. caId 是传给 categoryProducts 的分类 id, ALL 为精选(全部)
 */
public enum ShopCategory {
    /**
     * "0" stands for the all or featured category; the other ids run from "1" to "9" in
     * declaration order.
     */
    ALL("0", "精选"),
    WOMEN("1", "女装"),
    MEN("2", "男装"),
    FOOD("3", "美食"),
    BEAUTY("4", "美妆"),
    BABY("5", "母婴"),
    HOME("6", "居家"),
    DIGITAL("7", "数码"),
    BAGS("8", "鞋包"),
    SPORT("9", "运动"),
    ;
    private String caId;
    private String name;

    ShopCategory(String caId, String name) {
        this.caId = caId;
        this.name = name;
    }

    public String getCaId() {
        return caId;
    }

    public String getName() {
        return name;
    }

    public static List<ShopCategory> getTbCategory() {
        // Wraps the fixed-size Arrays.asList view in a new ArrayList, so callers can add or remove
        // items without touching the enum.
        return new ArrayList<>(Arrays.asList(values()));
    }

    public static List<ShopCategory> getJdCategory() {
        // Returns the same categories as getTbCategory, in a separate list.
        return new ArrayList<>(Arrays.asList(values()));
    }

    public static List<ShopCategory> getDuoDuoCategory() {
        return new ArrayList<>(Arrays.asList(values()));
    }
}
