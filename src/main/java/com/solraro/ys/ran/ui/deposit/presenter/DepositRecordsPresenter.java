package com.solraro.ys.ran.ui.deposit.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.deposit.DepositRecordsActivity;

/**
 * Presenter for DepositRecordsActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class DepositRecordsPresenter extends BasePresenter<DepositRecordsActivity> {
}
