package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.weal.WealRefreshActivity;

/**
 * Presenter for WealRefreshActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class WealRefreshPresenter extends BasePresenter<WealRefreshActivity> {
}
