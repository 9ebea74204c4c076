package com.solraro.ys.ran.custom.navigation;

/**
 * Title and icons of one bottom tab.
 */
public interface CustomTabEntity {
    String getTabTitle();

    /**
     * Drawable resource id shown while the tab is selected.
     */
    int getTabSelectedIcon();

    int getTabIcon();
}
