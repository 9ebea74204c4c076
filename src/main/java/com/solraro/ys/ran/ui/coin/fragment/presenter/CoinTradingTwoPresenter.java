package com.solraro.ys.ran.ui.coin.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.coin.fragment.CoinTradingTwoFragment;

/**
 * Presenter for CoinTradingTwoFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class CoinTradingTwoPresenter extends BasePresenter<CoinTradingTwoFragment> {
}
