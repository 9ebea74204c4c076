package com.solraro.ys.ran.custom.navigation;

/**
 * Asked before a tab switch; call executor.next() to switch or executor.cancel() to stay.
 */
public interface BottomNavigationListener {
    /**
     * Nothing switches here; the choice is made only through the executor.
     */
    void onSelectItem(BottomBaseItemView itemView, int selectPos, Executor executor);
}
