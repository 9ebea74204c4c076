package com.solraro.ys.ran.ui.search.fragment.adapter;

import com.solraro.ys.ran.ui.personal.fragment.adapter.PersonalHomeWellAdapter;

/**
 * Result list of the post search page; posts show in the timeline rows of a user's home page and
 * open the post detail when tapped.
 */
public class SearchWealFgAdapter extends PersonalHomeWellAdapter {
}
