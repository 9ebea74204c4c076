package com.solraro.ys.ran.ui.search.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.search.SearchMainActivity;

/**
 * Presenter for SearchMainActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class SearchMainPresenter extends BasePresenter<SearchMainActivity> {
}
