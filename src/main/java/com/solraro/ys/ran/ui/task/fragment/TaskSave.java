package com.solraro.ys.ran.ui.task.fragment;

/**
 * A step page of the reward publishing flow. save writes the page's current input into the shared
 * release body without checking it, so a draft can keep unfinished input.
 */
public interface TaskSave {
    /**
     * Stores the input as it is; TaskFbFourFragment writes unparsable numbers as 0.
     */
    void save();
}
