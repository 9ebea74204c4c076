package com.solraro.ys.ran.ui.weal.fragment.adapter;

import com.solraro.ys.ran.ui.personal.fragment.adapter.PersonalHomeWellAdapter;

/**
 * Posts of one WealMyFragment page, shown in the timeline rows used on a user's home page.
 */
public class WealMyChildAdapter extends PersonalHomeWellAdapter {
}
