package com.solraro.ys.ran.ui.search.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.search.SearchChildActivity;

/**
 * Presenter for SearchChildActivity; the screen makes no server calls of its own, so this only holds the view.
 */
public class SearchChildPresenter extends BasePresenter<SearchChildActivity> {
}
