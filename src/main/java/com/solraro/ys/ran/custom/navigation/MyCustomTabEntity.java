package com.solraro.ys.ran.custom.navigation;

/**
 * A bottom tab given by its title and its normal and selected icon resources.
 */
public class MyCustomTabEntity implements CustomTabEntity {
    private final String title;
    private final int icon;
    private final int selectedIcon;

    /**
     * The normal icon comes before the selected icon here, the reverse of the getter order.
     */
    public MyCustomTabEntity(String title, int icon, int selectedIcon) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabIcon() {
        return icon;
    }
}
