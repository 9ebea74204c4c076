package com.solraro.ys.ran.ui.task.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.fragment.TaskFb0neFragment;

/**
 * Presenter for TaskFb0neFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class TaskFbOnePresenter extends BasePresenter<TaskFb0neFragment> {
}
