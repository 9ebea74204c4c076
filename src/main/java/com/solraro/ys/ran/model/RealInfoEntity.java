/*
 * Verified real-name details: a name and a masked document number.
 */
package com.solraro.ys.ran.model;

/**
 * 已实名认证的信息
 */
public class RealInfoEntity {

    private String name;
    private String id;      // 证件号（脱敏）

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
