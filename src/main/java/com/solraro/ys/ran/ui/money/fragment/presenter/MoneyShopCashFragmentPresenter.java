package com.solraro.ys.ran.ui.money.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.money.fragment.MoneyShopCashFragment;

/**
 * Presenter for MoneyShopCashFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class MoneyShopCashFragmentPresenter extends BasePresenter<MoneyShopCashFragment> {
}
