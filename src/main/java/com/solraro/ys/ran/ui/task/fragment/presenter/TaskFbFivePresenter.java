package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.fragment.TaskFbFiveFragment;

/**
 * Presenter for TaskFbFiveFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class TaskFbFivePresenter extends BasePresenter<TaskFbFiveFragment> {
}
