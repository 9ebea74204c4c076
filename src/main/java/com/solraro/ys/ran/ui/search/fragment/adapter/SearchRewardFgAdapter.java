package com.solraro.ys.ran.ui.search.fragment.adapter;

import com.solraro.ys.ran.ui.search.adapter.SearchRewardAdapter;

/**
 * Result list of the reward search page; rewards show in the same row layout as the reward
 * search screen, and the list stays empty until onRefresh or onLoad hands it rewards.
 */
public class SearchRewardFgAdapter extends SearchRewardAdapter {
}
