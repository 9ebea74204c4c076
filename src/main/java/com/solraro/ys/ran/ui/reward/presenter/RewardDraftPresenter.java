package com.solraro.ys.ran.ui.reward.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.reward.RewardDraftActivity;

/**
 * Presenter for RewardDraftActivity; drafts are read from the local database, so it makes no
 * server calls.
 */
public class RewardDraftPresenter extends BasePresenter<RewardDraftActivity> {
}
