package com.solraro.ys.ran.ui.other.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.other.OtherFutureActivity;

/**
 * Presenter for OtherFutureActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class OtherFuturePresenter extends BasePresenter<OtherFutureActivity> {
}
