/*
 * Mutable arguments for opening the report page: the target type, the reported user's id, the
 * target number and the explanation shown on the page. Each field has both a getter and a setter,
 * so a caller builds the object step by step before opening the page.
 */
package com.solraro.ys.ran.model;

/**
 * 打开举报页所需的参数
 */
public class ReportActivityModel {

    private int type;           // 2 任务 3 用户
    private long uid;           // 被举报用户
    private String typeMessage; // 被举报对象的编号
    private String message;     // 页面上显示的说明

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
