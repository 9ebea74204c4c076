/*
 * Write-only report body holding a target type and value, a description and image references. Only
 * setters exist, so the caller fills each field before the object is sent.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 举报提交内容（以 JSON 发送）
 */
public class OtherReportEntity {

    private int type;           // 举报对象类型
    private String value;       // 举报对象
    private String explainDesc;
    private List<String> explainImgs;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExplainDesc(String explainDesc) {
        this.explainDesc = explainDesc;
    }

    public void setExplainImgs(List<String> explainImgs) {
        this.explainImgs = explainImgs;
    }
}
