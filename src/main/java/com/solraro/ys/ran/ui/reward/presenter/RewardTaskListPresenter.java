package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.reward.RewardTaskListActivity;

/**
 * Presenter for RewardTaskListActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RewardTaskListPresenter extends BasePresenter<RewardTaskListActivity> {
}
