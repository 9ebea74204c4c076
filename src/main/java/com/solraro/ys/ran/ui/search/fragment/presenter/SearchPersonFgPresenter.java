package com.solraro.ys.ran.ui.search.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.search.fragment.SearchPersonFragment;

/**
 * Presenter for SearchPersonFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class SearchPersonFgPresenter extends BasePresenter<SearchPersonFragment> {
}
