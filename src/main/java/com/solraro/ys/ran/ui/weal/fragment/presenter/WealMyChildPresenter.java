package com.solraro.ys.ran.ui.weal.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.weal.fragment.WealMyFragment;

/**
 * Presenter for WealMyFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class WealMyChildPresenter extends BasePresenter<WealMyFragment> {
}
