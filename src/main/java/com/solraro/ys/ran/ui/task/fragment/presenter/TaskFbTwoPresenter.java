package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.fragment.TaskFbTwoFragment;

/**
 * Presenter for TaskFbTwoFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class TaskFbTwoPresenter extends BasePresenter<TaskFbTwoFragment> {
}
