package com.solraro.ys.ran.ui.search.adapter;

import com.solraro.ys.ran.ui.reward.adapter.RewardDetailRecommendAdapter;

/**
 * One reward section of the search hub's combined list: a vertical block of reward rows with the
 * same margins and row layout as the recommendations on the reward detail page.
 */
public class SearchMainRewardAdapter extends RewardDetailRecommendAdapter {
}
