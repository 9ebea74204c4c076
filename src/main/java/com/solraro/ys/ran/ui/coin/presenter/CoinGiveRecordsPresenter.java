package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.coin.CoinGiveRecordsActivity;

/**
 * Presenter for CoinGiveRecordsActivity; the records are loaded by the tab fragments, so this only holds the view.
 */
public class CoinGiveRecordsPresenter extends BasePresenter<CoinGiveRecordsActivity> {
}
