package com.solraro.ys.ran.custom.push.model;

/**
 * A push notice read from the socket: which user it is for, its type (1 system, 2 reward, 3
 * chat, 4 customer service, 5 public notice) and the id of the message to fetch.
 */
public class MessageModel {
    /**
     * Filled only by JSON parsing, as there are no setters, so field names must match the keys
     * received.
     */
    private String receiverUid;
    private int type;
    private String messageId;

    public String getReceiverUid() {
        return receiverUid;
    }

    public int getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }
}
