/*
 * Summary of one dispute over a task: the complaint, task and user ids; the complaint and creation
 * times; a nickname and a link; a result text; and several integer type and status codes. Every
 * field is read-only, and the class assigns no meaning to any code.
 */
package com.solraro.ys.ran.model.coin;

public class CoinDisputeModel {

    private long complainDate;
    private long complainId;
    private long createDate;
    /**
     * descType, handleType, interveneStatus, interveneType and status are plain ints that this
     * class does not interpret; each reads 0 if it was never set.
     */
    private int descType;
    private int handleType;
    private int interveneStatus;
    private int interveneType;
    private String nick;
    private String resultDesc;
    private int status;
    private long taskId;
    private long uid;
    private String url;

    public long getComplainDate() {
        return complainDate;
    }

    public long getComplainId() {
        return complainId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDescType() {
        return descType;
    }

    public int getHandleType() {
        return handleType;
    }

    public int getInterveneStatus() {
        return interveneStatus;
    }

    public int getInterveneType() {
        return interveneType;
    }

    public String getNick() {
        return nick;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
