package com.solraro.ys.ran.ui.personal.adapter;

import com.solraro.ys.ran.ui.personal.fragment.adapter.PersonalHomeWellAdapter;

/**
 * A user's posts, shown in the same timeline rows as the posts tab of the user's home page.
 */
public class PersonalWealAdapter extends PersonalHomeWellAdapter {
}
