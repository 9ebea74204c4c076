package com.solraro.ys.ran.ui.rebate.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.rebate.RebateSpreadImgActivity;

/**
 * Presenter for RebateSpreadImgActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RebateSpreadImgPresenter extends BasePresenter<RebateSpreadImgActivity> {
}
