/*
 * Write-only feedback body with a description and a list of image references; only setters exist,
 * so the caller fills it before it is sent.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 意见反馈提交内容（以 JSON 发送）
 */
public class OtherIdeaEntity {

    private String explainDesc;
    private List<String> explainImgs;

    public void setExplainDesc(String explainDesc) {
        this.explainDesc = explainDesc;
    }

    public void setExplainImgs(List<String> explainImgs) {
        this.explainImgs = explainImgs;
    }
}
