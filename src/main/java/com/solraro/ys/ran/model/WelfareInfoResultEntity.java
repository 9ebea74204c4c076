/*
 * One promotion welfare group: a name, an address, and the list of WelfareModel items it contains,
 * all read-only.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 推广福利分组
 */
public class WelfareInfoResultEntity {

    private String welfareName;
    private String welfareUrl;
    private List<WelfareModel> welfareList;

    public String getWelfareName() {
        return welfareName;
    }

    public String getWelfareUrl() {
        return welfareUrl;
    }

    public List<WelfareModel> getWelfareList() {
        return welfareList;
    }
}
