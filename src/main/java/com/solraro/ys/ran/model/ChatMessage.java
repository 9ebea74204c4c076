/*
 * Holds one incoming private or support message: sender uid, name, avatar, message type, body and
 * send time, all readable only.
 */
package com.solraro.ys.ran.model;

/**
 * 收到的一条私信/客服消息
 */
public class ChatMessage {

    private long uid;               // 发送者
    private String nickName;
    private String portraitUrl;
    private int type;               // 1 文本 2 图片 3 图文 4 多链接
    /**
     * The body's form depends on type, so read it together with type.
     */
    private String messageValue;
    private long sendTime;

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getType() {
        return type;
    }

    public String getMessageValue() {
        return messageValue;
    }

    public long getSendTime() {
        return sendTime;
    }
}
