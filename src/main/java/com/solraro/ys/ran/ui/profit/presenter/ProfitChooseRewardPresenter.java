package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.profit.ProfitChooseRewardActivity;

/**
 * Presenter for ProfitChooseRewardActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class ProfitChooseRewardPresenter extends BasePresenter<ProfitChooseRewardActivity> {
}
