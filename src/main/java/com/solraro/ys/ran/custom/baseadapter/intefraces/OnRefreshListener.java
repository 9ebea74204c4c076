package com.solraro.ys.ran.custom.baseadapter.intefraces;

import com.solraro.ys.ran.custom.baseadapter.base.BaseHeader;

/**
 * Called when the list is pulled to its start and should be reloaded.
 */
public interface OnRefreshListener {
    /**
     * The header is passed so the listener can report the result through finishDate.
     */
    void onRefresh(BaseHeader baseHeader);
}
