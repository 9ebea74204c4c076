package com.solraro.ys.ran.ui.task.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.TaskMyListActivity;

/**
 * Presenter for TaskMyListActivity; the screen only hosts its pages, which load their own data.
 */
public class TaskMyListPresenter extends BasePresenter<TaskMyListActivity> {
}
