/*
 * One promotion benefit with its progress: id, title, description, target and current values,
 * progress text, two integer flags and a link to complete it, all read-only.
 */
package com.solraro.ys.ran.model;

/**
 * 一项推广福利及完成进度
 */
public class WelfareModel {

    private long id;
    private String welfareTitle;
    private String welfareDesc;
    private long threshold;         // 目标值，0 表示无需进度
    /**
     * The class computes no ratio; proportion holds ready-made text. Code that divides
     * currentValue by threshold, for example 3 of 10 giving 30%, must handle a threshold of 0
     * first.
     */
    private long currentValue;
    private String proportion;      // 进度文字
    private int isReceive;          // 0 未领取
    private int isAvailable;        // 0 未达成
    private String jumpUrl;         // 去完成

    public long getId() {
        return id;
    }

    public String getWelfareTitle() {
        return welfareTitle;
    }

    public String getWelfareDesc() {
        return welfareDesc;
    }

    public long getThreshold() {
        return threshold;
    }

    public long getCurrentValue() {
        return currentValue;
    }

    public String getProportion() {
        return proportion;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
