package com.solraro.ys.ran.ui.tel.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.tel.TelShowActivity;

/**
 * Presenter for TelShowActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class TelShowPresenter extends BasePresenter<TelShowActivity> {
}
