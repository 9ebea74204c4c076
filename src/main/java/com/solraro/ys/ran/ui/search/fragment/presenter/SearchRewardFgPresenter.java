package com.solraro.ys.ran.ui.search.fragment.presenter;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.search.fragment.SearchRewardFragment;

/**
 * Presenter for SearchRewardFragment; the screen makes no server calls of its own, so this only holds the view.
 */
public class SearchRewardFgPresenter extends BasePresenter<SearchRewardFragment> {
}
