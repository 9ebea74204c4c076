/*
 * An outgoing dispute message filled only through setters: the task id, an integer type, text and
 * an image list. It has no getters, so other code can set these fields but cannot read them back
 * through this class.
 */
package com.solraro.ys.ran.model.coin;

import java.util.List;

public class CoinDisputeMsgModel {

    private List<String> imgs;
    private long taskId;
    private int type;
    private String value;

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
