package com.solraro.ys.ran.ui.real.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.real.RealIdentityActivity;

/**
 * Presenter for RealIdentityActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class RealIdentityPresenter extends BasePresenter<RealIdentityActivity> {
}
