package com.solraro.ys.ran.ui.real.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.real.fragment.IdentityOneFragment;

/**
 * Presenter for IdentityOneFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class IdentityOnePresenter extends BasePresenter<IdentityOneFragment> {
}
