package com.solraro.ys.ran.ui.withdraw.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.withdraw.WithdrawSuccessActivity;

/**
 * Presenter for WithdrawSuccessActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class WithdrawSuccessPresenter extends BasePresenter<WithdrawSuccessActivity> {
}
