/*
 * One pet announcement: the message text and its date as a long timestamp.
 */
package com.solraro.ys.ran.model;

/**
 * 宠物公告（由 JSON 字符串解析）
 */
public class PetPublicNewsModel {

    private String message;
    private long msgDate;

    public String getMessage() {
        return message;
    }

    public long getMsgDate() {
        return msgDate;
    }
}
