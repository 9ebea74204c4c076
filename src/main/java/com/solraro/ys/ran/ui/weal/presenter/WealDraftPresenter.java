package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.weal.WealDraftActivity;

/**
 * Presenter for WealDraftActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class WealDraftPresenter extends BasePresenter<WealDraftActivity> {
}
