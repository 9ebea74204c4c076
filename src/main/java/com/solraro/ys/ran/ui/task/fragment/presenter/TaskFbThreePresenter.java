package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.fragment.TaskFbThreeFragment;

/**
 * Presenter for TaskFbThreeFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class TaskFbThreePresenter extends BasePresenter<TaskFbThreeFragment> {
}
