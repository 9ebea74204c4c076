package com.solraro.ys.ran.custom.baseadapter.intefraces;

import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;

/**
 * Called when the list reaches its end and the next page should be loaded.
 */
public interface OnLoadListener {
    /**
     * The footer is passed so the listener can report finishDate or no more data.
     */
    void onLoad(BaseFooter baseFooter);
}
