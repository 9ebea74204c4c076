/*
 * Pairs each task step with a display number. getSteps numbers steps of type 0 or 1 in sequence
 * from 0 and gives every other type a null key. With isQuestion set, only numbered steps are
 * returned.
 */
package com.solraro.ys.ran.model.task;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤改变的新的model  主要用来区分其他和失败等 显示步骤 设置这个key
 */
public class StepChangeModel {

    private Integer key;
    private TaskStepModel taskStepModel;

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public TaskStepModel getTaskStepModel() {
        return taskStepModel;
    }

    public void setTaskStepModel(TaskStepModel taskStepModel) {
        this.taskStepModel = taskStepModel;
    }

    /**
     * stepModels must be non-null, since its size is read without a check. For example, step types
     * [0, 2, 1] give keys 0, null, 1.
     */
    public static List<StepChangeModel> getSteps(List<TaskStepModel> stepModels, boolean isQuestion) {
        List<StepChangeModel> models = new ArrayList<>();

        int key = 0;

        for (int i = 0; i < stepModels.size(); i++) {
            int type = stepModels.get(i).getStepType();


            StepChangeModel model = new StepChangeModel();
            model.setTaskStepModel(stepModels.get(i));
            // The counter advances only for numbered steps, so an unnumbered step between them
            // leaves no gap in the numbering.
            if (type == 0 || type == 1) {
                model.setKey(key);
                key++;
            } else {
                model.setKey(null);
            }

            // 只保留带编号的步骤
            if (isQuestion && (!isQuestion || model.getKey() == null)) continue;


            models.add(model);
        }
        return models;
    }
}
