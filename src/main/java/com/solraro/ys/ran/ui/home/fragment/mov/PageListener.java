package com.solraro.ys.ran.ui.home.fragment.mov;

/**
 * A page that SmartManger tells to refresh or to load its next page.
 */
public interface PageListener {
    /**
     * Reload the list from its first page.
     */
    void onRefresh();

    /**
     * Append the next page to the list.
     */
    void onLoad();
}
