package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.home.fragment.HomeDiscoverFragment;

/**
 * Presenter for HomeDiscoverFragment; the lists are loaded by the tab fragments, so this only holds the view.
 */
public class HomeDiscoverPresenter extends BasePresenter<HomeDiscoverFragment> {
}
