/*
 * Relationship with a chat partner, holding only the block flag; its setter lets the flag change
 * on an existing object.
 */
package com.solraro.ys.ran.model;

/**
 * 与聊天对象的关系
 */
public class UserRelationEntity {

    private int backListStatus;     // 1 已屏蔽

    public int getBackListStatus() {
        return backListStatus;
    }

    public void setBackListStatus(int backListStatus) {
        this.backListStatus = backListStatus;
    }
}
