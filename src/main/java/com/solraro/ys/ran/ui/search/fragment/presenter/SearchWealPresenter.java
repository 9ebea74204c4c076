package com.solraro.ys.ran.ui.search.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.search.fragment.SearchWealFragment;

/**
 * Presenter for SearchWealFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class SearchWealPresenter extends BasePresenter<SearchWealFragment> {
}
