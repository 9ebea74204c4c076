package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.reward.RewardMyListActivity;

/**
 * Presenter for RewardMyListActivity; the screen only hosts its pages, which load their own data.
 */
public class RewardMyListActPresenter extends BasePresenter<RewardMyListActivity> {
}
