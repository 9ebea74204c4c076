package com.solraro.ys.ran.ui.tel.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.tel.fragment.TelChangeTwoFragment;

/**
 * Presenter for TelChangeTwoFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class TelChangeTwoPresenter extends BasePresenter<TelChangeTwoFragment> {
}
