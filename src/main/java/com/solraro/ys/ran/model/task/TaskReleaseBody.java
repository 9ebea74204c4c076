/*
 * Write-only request body pairing a task id with a list of step strings; it has setters but no
 * getters.
 */
package com.solraro.ys.ran.model.task;

import java.util.List;

public class TaskReleaseBody {

    private List<String> stepList;
    private long taskId;

    public void setStepList(List<String> stepList) {
        this.stepList = stepList;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
