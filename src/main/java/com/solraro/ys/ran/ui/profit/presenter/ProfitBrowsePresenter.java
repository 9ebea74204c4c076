package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.profit.ProfitBrowseActivity;

/**
 * Presenter for ProfitBrowseActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class ProfitBrowsePresenter extends BasePresenter<ProfitBrowseActivity> {
}
