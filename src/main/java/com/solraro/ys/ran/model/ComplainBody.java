/*
 * Holds a complaint or intervention request to be sent as JSON. It has setters only and no
 * getters, so its values are read by serialization only.
 */
package com.solraro.ys.ran.model;

import java.util.List;

/**
 * 任务投诉/申请客服介入的提交内容（以 JSON 发送）
 */
public class ComplainBody {

    private long taskId;
    private int type;
    private String value;
    /**
     * May be left null when no images are attached, since it has no default.
     */
    private List<String> imgs;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
